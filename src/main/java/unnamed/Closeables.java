package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    /** Closes after a failure: an error while closing is added to the cause rather than replacing it. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                throw closeError;
            }
            cause.addSuppressed(closeError);
        }
    }
}
