package app.support;

/** R8's enum unboxing: an enum kept as its ordinal + 1 (0 is null). */
public final class EnumSupport {
    private EnumSupport() {
    }

    /** The ordinal of an unboxed enum value. */
    public static int indexOf(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
