/*
 * Computes the value on the first get() and keeps it; get is synchronized, so the supplier runs at
 * most once even across threads.
 */
package unnamed;

import java.util.function.Supplier;

public final class Lazy<T> {
    private Supplier<? extends T> initializer;
    private T value;

    public Lazy(Supplier<? extends T> initializer) {
        this.initializer = initializer;
    }

    public synchronized T get() {
        if (initializer != null) {
            value = initializer.get();
            // Clearing the supplier marks the value done, so a null result is kept rather than
            // computed again.
            initializer = null;
        }
        return value;
    }
}
