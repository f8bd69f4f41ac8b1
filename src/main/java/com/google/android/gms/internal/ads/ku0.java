package com.google.android.gms.internal.ads;

import kotlin.Result;

/** The obfuscated name of a Result helper R8 placed here; a = Result.exceptionOrNull for a boxed result. */
public final class ku0 {
    private ku0() {
    }

    /** Result.exceptionOrNull: the failure's exception, null for a success value. */
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
