package text;

import kotlin.text.StringsKt;

/** A made-up name for kotlin.text.StringsKt helpers; each member hands on to the library's (named in its comment). */
public final class Strings {
    private Strings() {}

    /** Intrinsics.stringPlus */
    public static String concat(String a, Object b) { return kotlin.jvm.internal.Intrinsics.stringPlus(a, b); }

    /** StringsKt.startsWith(s, prefix, ignoreCase = false) */
    public static boolean startsWith(String s, String prefix) { return StringsKt.startsWith(s, prefix, false); }

    /** StringsKt.substringAfterLast(s, delimiter, missingDelimiterValue = s) */
    public static String substringAfterLast(String s, char delimiter) { return StringsKt.substringAfterLast(s, delimiter, s); }

    /** StringsKt.substringAfterLast(s, delimiter, missingDelimiterValue = s) */
    public static String substringAfterLast(String s, String delimiter) { return StringsKt.substringAfterLast(s, delimiter, s); }

    /** StringsKt.isBlank */
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }
}
