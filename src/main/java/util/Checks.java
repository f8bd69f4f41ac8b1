package util;

import kotlin.jvm.internal.Intrinsics;

/** A made-up name for kotlin.jvm.internal.Intrinsics; each member hands on to the library's (named in its comment). */
public final class Checks {
    private Checks() {}

    /** Intrinsics.checkNotNullParameter */
    public static void checkNotNullParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void checkNotNullExpressionValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** Intrinsics.areEqual */
    public static boolean areEqual(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void throwUninitializedPropertyAccessException(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }

    /** Toast.makeText(context, text, LENGTH_SHORT).show() */
    public static void showToast(android.content.Context context, CharSequence text) { android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show(); }
}
