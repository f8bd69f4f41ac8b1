package app.text;

import kotlin.text.StringsKt;

/** A made-up name for kotlin.text.StringsKt helpers; each member hands on to the library's (named in its comment). */
public final class StringUtils {
    private StringUtils() {}

    /** StringsKt.isBlank */
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }

    /** StringsKt.contains(s, other, ignoreCase = false) */
    public static boolean contains(CharSequence s, CharSequence other) { return StringsKt.contains(s, other, false); }
}
