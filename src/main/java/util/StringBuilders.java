package util;

/**
 * Checks and names of the patcher's enums that R8 stored as ints (1 for the first constant,
 * 0 for null): EventDialog.type (EventDialogType) and PatcherEvent.exposeType (times, period,
 * until_ok).
 */
public final class StringBuilders {
    private static final String[] DIALOG_TYPES = {"ALERT", "TOOLTIP"};
    private static final String[] EXPOSE_TYPES = {"TIMES", "PERIOD", "UNTIL_OK"};

    private StringBuilders() {
    }

    /** A non-null parameter check on such an enum: 0 stands for null. */
    public static void requireValid(int value, String paramName) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static String typeName(int value) {
        return value >= 1 && value <= DIALOG_TYPES.length ? DIALOG_TYPES[value - 1] : "null";
    }

    public static String exposeTypeName(int value) {
        return value >= 1 && value <= EXPOSE_TYPES.length ? EXPOSE_TYPES[value - 1] : "null";
    }
}
