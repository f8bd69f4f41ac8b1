package gb;

import kotlin.text.StringsKt;

/** A made-up name for kotlin.text.StringsKt helpers; each member hands on to the library's (named in its comment). */
public final class StringUtils {
    private StringUtils() {}

    /** StringsKt.isBlank */
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }

    /** Intrinsics.areEqual */
    public static boolean equal(Object a, Object b) { return kotlin.jvm.internal.Intrinsics.areEqual(a, b); }
}
