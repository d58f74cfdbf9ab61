/*
 * Forwards each value to its target, which must be a ValueSink; the int argument is not stored.
 */
package unnamed;

public final class ResultRelay {
    public final Object target;

    public ResultRelay(int kind, Object target) {
        this.target = target;
    }

    public void accept(Object value) {
        ((ValueSink) this.target).accept(value);
    }
}
