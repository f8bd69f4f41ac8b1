package com.google.android.gms.internal.ads;

import kotlin.Result;

/** The obfuscated name of the helper R8 merged Result.exceptionOrNull into. */
public final class ku0 {
    private ku0() {}

    /** Result.exceptionOrNull on a boxed result: the failure's exception, else null. */
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
