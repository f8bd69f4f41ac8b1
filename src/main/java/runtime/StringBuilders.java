package runtime;

/** R8's null check of an unboxed enum parameter (0 stands for null). */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** util.StringBuilders.requireValid */
    public static void checkNotNull(int value, String name) {
        util.StringBuilders.requireValid(value, name);
    }
}
