package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kr.co.sysavan.sscore.ActivityTracker;
import kr.co.sysavan.sscore.AppContext;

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

    /** App helper merged here: this app's PackageInfo (CoroutineUtils.getPackageInfo). */
    public static PackageInfo q(Context context) { return CoroutineUtils.getPackageInfo(context); }

    /** App helper merged here: whether an installed app opens uri (limited to pkgName unless empty). */
    public static boolean v(Uri uri, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (pkgName.length() > 0) {
            intent.setPackage(pkgName);
        }
        return !AppContext.getSharedApplication().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * App helper merged here (a $default form; mask bit 1 defaults context): opens uri with
     * ACTION_VIEW from context, else the current activity, else the application in a new task.
     */
    public static boolean x(Uri uri, Context context, boolean unused, int mask) {
        if ((mask & 2) != 0 || context == null) {
            context = ActivityTracker.getCurrentActivity();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (context == null) {
            context = AppContext.getSharedApplication();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** App helper merged here: whether the URI is not a store page (market:, amzn:, samsungapps:, play.google.com). */
    public static boolean w(Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        return !(scheme.equals("market") || scheme.equals("amzn") || scheme.equals("samsungapps")
                || "play.google.com".equals(uri.getHost()));
    }

    /** The app's launch intent (CoroutineUtils.getLaunchIntent). */
    public static Intent o(Context context) { return CoroutineUtils.getLaunchIntent(context); }
}
