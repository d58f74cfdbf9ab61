/*
 * A ValueSink that ignores every value; the int argument is not stored.
 */
package unnamed;

public final class EmptyCallback implements ValueSink {
    public EmptyCallback(int kind) {
    }

    @Override
    public void accept(Object value) {
    }
}
