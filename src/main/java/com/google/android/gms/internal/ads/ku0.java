package com.google.android.gms.internal.ads;

<<<<<<< HEAD
import kotlin.Result;

/** The obfuscated name of a Result helper R8 placed here; a = Result.exceptionOrNull for a boxed result. */
=======
/** App helper R8 merged here: Result.exceptionOrNull on a boxed Result value. */
>>>>>>> login
public final class ku0 {
    private ku0() {
    }

<<<<<<< HEAD
    /** Result.exceptionOrNull: the failure's exception, null for a success value. */
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
=======
    /** kotlin.Result.exceptionOrNull */
    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
>>>>>>> login
    }
}
