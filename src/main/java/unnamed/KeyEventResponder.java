/*
 * Receives whether a key event was handled.
 */
package unnamed;

public interface KeyEventResponder {
    void complete(boolean handled);
}
