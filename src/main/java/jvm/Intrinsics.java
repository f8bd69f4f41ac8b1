package jvm;

/** A made-up name for kotlin.jvm.internal.Intrinsics; each member hands on to the library's (named in its comment). */
public final class Intrinsics {
    private Intrinsics() {}

    /** Intrinsics.checkNotNullParameter */
    public static void checkNotNullParameter(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void checkNotNullExpressionValue(Object value, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }
}
