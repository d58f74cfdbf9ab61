package unnamed;

import java.util.Map;

public final class Maps {
    /**
     * A capacity that keeps expectedSize within the 0.75 load factor: 2 gives 3, and 3 gives
     * 3/0.75+1 = 5.
     */
    public static int capacityFor(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1);
    }

    public static void putAll(Map<Object, Object> map, KeyValue[] pairs) {
        for (KeyValue pair : pairs) {
            // A later pair with an equal key overwrites the earlier one.
            map.put(pair.key, pair.value);
        }
    }
}
