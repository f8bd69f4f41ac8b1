package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The obfuscated name of a class R8 merged Result and scope helpers into; each member hands on to
 * the library's (named in its comment).
 */
public final class d_2 {
    private d_2() {}

    /** ResultKt.createFailure */
    public static kotlin.Result.Failure k(Throwable exception) { return (kotlin.Result.Failure) ResultKt.createFailure(exception); }

    /** ResultKt.throwOnFailure */
    public static void F(Object result) { ResultKt.throwOnFailure(result); }

    /** CoroutineScopeKt.CoroutineScope(context) */
    public static CoroutineScope b(CoroutineContext context) { return CoroutineScopeKt.CoroutineScope(context); }

    /** CoroutineScopeKt.MainScope() */
    public static CoroutineScope c() { return CoroutineScopeKt.MainScope(); }

    /** CoroutineScopeKt.cancel(scope, null) */
    public static void e(CoroutineScope scope) { CoroutineScopeKt.cancel(scope, null); }

    /** The app's package info (CoroutineUtils.getPackageInfo, the app's helper). */
    public static PackageInfo q(Context context) { return CoroutineUtils.getPackageInfo(context); }

    /** The app's launch intent (CoroutineUtils.getLaunchIntent). */
    public static Intent o(Context context) { return CoroutineUtils.getLaunchIntent(context); }
}
