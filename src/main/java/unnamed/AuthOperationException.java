/*
 * Checked exception whose message reads "operation: causeMessage".
 */
package unnamed;

public final class AuthOperationException extends Exception {
    public AuthOperationException(String operation, String causeMessage) {
        super(operation + ": " + causeMessage);
    }
}
