package strings;

import kotlin.text.StringsKt;

/** A made-up name for kotlin.text.StringsKt helpers; each member hands on to the library's (named in its comment). */
public final class StringUtils {
    private StringUtils() {}

    /** StringsKt.contains(s, other, ignoreCase = false) */
    public static boolean contains(CharSequence s, CharSequence other) { return StringsKt.contains(s, other, false); }

    /** StringsKt.startsWith(s, prefix, ignoreCase = false) */
    public static boolean startsWith(String s, String prefix) { return StringsKt.startsWith(s, prefix, false); }

    /** StringsKt.equals(a, b, ignoreCase = true) */
    public static boolean equalsIgnoreCase(String a, String b) { return StringsKt.equals(a, b, true); }
}
