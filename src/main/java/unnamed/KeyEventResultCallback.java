/*
 * Receives the raw reply to a key event, whatever its type.
 */
package unnamed;

public interface KeyEventResultCallback {
    void onKeyEventResult(Object reply);
}
