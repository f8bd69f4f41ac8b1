package runtime;

import kotlin.jvm.internal.Intrinsics;

/** A made-up name for kotlin.jvm.internal.Intrinsics; each member hands on to the library's (named in its comment). */
public final class NullChecks {
    private NullChecks() {}

    /** Intrinsics.checkNotNullParameter */
    public static void checkNotNullParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void checkNotNullExpressionValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** Intrinsics.checkNotNull */
    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }

    /** Intrinsics.stringPlus */
    public static String stringPlus(String first, Object second) { return Intrinsics.stringPlus(first, second); }
}
