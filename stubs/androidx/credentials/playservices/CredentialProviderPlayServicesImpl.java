package androidx.credentials.playservices;

import unnamed.ClearCredentialHandler;
import unnamed.CredentialResultHandler;
import unnamed.CredentialTaskHandler;

/** Stand-in for the sign-in service's credential provider, which can't be had here: each task callback hands the value to its handler. */
public final class CredentialProviderPlayServicesImpl {
    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(CredentialTaskHandler handler, Object value) {
        handler.accept(value);
    }

    public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(ClearCredentialHandler handler, Object value) {
        handler.accept(value);
    }

    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(CredentialResultHandler handler, Object value) {
        handler.accept(value);
    }
}
