package runtime;

/** R8's null check of an unboxed enum parameter (0 stands for null). */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static void checkNotNull(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
