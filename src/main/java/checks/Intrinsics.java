package checks;

/** A made-up name for kotlin.jvm.internal.Intrinsics; each member hands on to the library's (named in its comment). */
public final class Intrinsics {
    private Intrinsics() {}

    /** Intrinsics.checkNotNullParameter */
    public static void checkNotNullParameter(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void checkNotNullExpressionValue(Object value, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** Intrinsics.checkNotNull */
    public static void checkNotNull(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

    /** Intrinsics.checkNotNullParameter (old name checkParameterIsNotNull) */
    public static void checkParameterNotNull(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue (old name checkExpressionValueIsNotNull) */
    public static void checkExpressionNotNull(Object value, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** CollectionsKt.listOf(vararg) */
    public static <T> java.util.List<T> listOf(T[] elements) { return kotlin.collections.CollectionsKt.listOf(elements); }

    /** CollectionsKt.listOf(element) */
    public static <T> java.util.List<T> listOf(T element) { return kotlin.collections.CollectionsKt.listOf(element); }

    /** Throwable stack trace without the frames of the named class (as Intrinsics.sanitizeStackTrace) */
    public static <T extends Throwable> T sanitizeStackTrace(String classNameToDrop, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) if (classNameToDrop.equals(trace[i].getClassName())) last = i;
        throwable.setStackTrace(java.util.Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
