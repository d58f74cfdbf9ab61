package unnamed;

import java.util.function.Supplier;

public final class Lazy {
    private Supplier<?> initializer;
    private Object value;

    public Lazy(Supplier<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (initializer != null) {
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
