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
}
