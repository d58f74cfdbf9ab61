/*
 * Kinds of AuthError; AUTHORIZE_FAILURE is the only kind.
 */
package unnamed;

public enum AuthErrorType {
    AUTHORIZE_FAILURE
}
