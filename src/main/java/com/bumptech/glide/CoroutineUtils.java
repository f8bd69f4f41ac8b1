package com.bumptech.glide;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** A made-up name for Result and scope helpers; each member hands on to the library's (named in its comment). */
public final class CoroutineUtils {
    private CoroutineUtils() {}

    /** ResultKt.createFailure */
    public static kotlin.Result.Failure createFailure(Throwable exception) { return (kotlin.Result.Failure) ResultKt.createFailure(exception); }

    /** ResultKt.throwOnFailure */
    public static void throwOnFailure(Object result) { ResultKt.throwOnFailure(result); }

    /** CoroutineScopeKt.MainScope() */
    public static CoroutineScope createScope() { return CoroutineScopeKt.MainScope(); }
}
