package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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

    /** The app's own package info (the app helper R8 merged here). */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's launch intent, null when it has no launcher activity. */
    public static Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
