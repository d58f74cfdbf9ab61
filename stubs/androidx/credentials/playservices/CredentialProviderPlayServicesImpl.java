package androidx.credentials.playservices;

import unnamed.ClearCredentialHandler;
import unnamed.CredentialResultHandler;
import unnamed.CredentialTaskHandler;

/** Stand-in for the sign-in service's credential provider, which can't be had here: each task callback hands the value to its handler. */
public final class CredentialProviderPlayServicesImpl {
    public static void onCredentialTaskSuccess(CredentialTaskHandler handler, Object value) {
        handler.accept(value);
    }

    public static void onClearCredentialSuccess(ClearCredentialHandler handler, Object value) {
        handler.accept(value);
    }

    public static void onCredentialResultSuccess(CredentialResultHandler handler, Object value) {
        handler.accept(value);
    }
}
