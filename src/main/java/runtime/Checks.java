package runtime;

import kotlin.jvm.internal.Intrinsics;

/** A made-up name for kotlin.jvm.internal.Intrinsics; each member hands on to the library's (named in its comment). */
public final class Checks {
    private Checks() {}

    /** Intrinsics.checkNotNullParameter */
    public static void checkNotNullParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void checkNotNullExpressionValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** Intrinsics.checkNotNull */
    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }

    /** Intrinsics.checkNotNullParameter (old name checkParameterIsNotNull) */
    public static void checkParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue (old name checkExpressionValueIsNotNull) */
    public static void checkExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** ByteStreamsKt.copyTo */
    public static long copyTo(java.io.InputStream input, java.io.OutputStream output) { return kotlin.io.ByteStreamsKt.copyTo(input, output, 8192); }
}
