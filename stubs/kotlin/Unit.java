package kotlin;

/** Stand-in for kotlin-stdlib's Unit: the one value of a call that returns nothing. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
