package unnamed;

/** An upload priority, stored as its ordinal. */
public enum Priorities {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    public static Priorities fromValue(int value) {
        return values()[value];
    }
}
