package text;

import kotlin.text.StringsKt;

/** A made-up name for kotlin.text.StringsKt helpers; each member hands on to the library's (named in its comment). */
public final class StringUtils {
    private StringUtils() {}

    /** StringsKt.isBlank */
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }

    /** StringsKt.contains(s, other, ignoreCase = false) */
    public static boolean contains(CharSequence s, CharSequence other) { return StringsKt.contains(s, other, false); }

    /** StringsKt.replace(s, oldValue, newValue, ignoreCase = false) */
    public static String replace(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }

    /** StringsKt.substringAfterLast(s, delimiter, missingDelimiterValue = s) */
    public static String substringAfterLast(String s, char delimiter) { return StringsKt.substringAfterLast(s, delimiter, s); }

    /** StringsKt.substringAfterLast(s, delimiter, missingDelimiterValue = s) */
    public static String substringAfterLast(String s, String delimiter) { return StringsKt.substringAfterLast(s, delimiter, s); }
}
