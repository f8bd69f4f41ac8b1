package com.google.android.gms.internal.ads;

/** App helper R8 merged here: Result.exceptionOrNull on a boxed Result value. */
public final class ku0 {
    private ku0() {
    }

    /** kotlin.Result.exceptionOrNull */
    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
