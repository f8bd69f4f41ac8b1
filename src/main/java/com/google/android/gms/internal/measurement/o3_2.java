package com.google.android.gms.internal.measurement;

/**
 * R8's shared helpers for generated data-class code, under the name the callers use.
 */
public final class o3_2 {
    private o3_2() {
    }

    /** One step of a data-class hashCode: (acc + s.hashCode()) * mul. */
    public static int f(String s, int acc, int mul) {
        return (acc + s.hashCode()) * mul;
    }

    /** String concatenation (a StringBuilder append of both). */
    public static String h(String first, String second) {
        return first + second;
    }

    /** R8's outlined string building: new StringBuilder(a).append(b).append(c).append(d).append(e). */
    public static StringBuilder l(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void t(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** R8's null check of a value whose class is never instantiated (its uses were removed, a throw follows). */
    public static void u(Object value) {
        java.util.Objects.requireNonNull(value);
    }

    /** R8's enum unboxing: the name of the purchase dialogs' result case (Cancel, Purchase, Login). */
    public static String x(int value) {
        return value == 1 ? "Cancel" : value == 2 ? "Purchase" : value == 3 ? "Login" : "null";
    }

    /** R8's enum unboxing: the name of FinestWebView's progress bar position (0 is null). */
    public static String z(int value) {
        return value == 1 ? "TOP_OF_TOOLBAR" : value == 2 ? "BOTTOM_OF_TOOLBAR" : value == 3 ? "TOP_OF_WEBVIEW" : value == 4 ? "BOTTOM_OF_WEBVIEW" : "null";
    }
}
