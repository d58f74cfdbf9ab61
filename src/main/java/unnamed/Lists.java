/*
 * Wraps one value, null included, in an immutable one-item list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Lists {
    public static List<Object> wrap(Object value) {
        return Collections.singletonList(value);
    }
}
