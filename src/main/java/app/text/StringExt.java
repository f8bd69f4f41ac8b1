package app.text;

import kotlin.text.StringsKt;

/** A made-up name for kotlin.text.StringsKt helpers; each member hands on to the library's (named in its comment). */
public final class StringExt {
    private StringExt() {}

    /** StringsKt.substringAfterLast(s, delimiter, missingDelimiterValue = s) */
    public static String substringAfterLast(String s, char delimiter) { return StringsKt.substringAfterLast(s, delimiter, s); }

    /** StringsKt.substringAfterLast(s, delimiter, missingDelimiterValue = s) */
    public static String substringAfterLast(String s, String delimiter) { return StringsKt.substringAfterLast(s, delimiter, s); }

    /** StringsKt.contains(s, other, ignoreCase = false) */
    public static boolean contains(CharSequence s, CharSequence other) { return StringsKt.contains(s, other, false); }

    /** StringsKt.startsWith(s, prefix, ignoreCase = false) */
    public static boolean startsWith(String s, String prefix) { return StringsKt.startsWith(s, prefix, false); }
}
