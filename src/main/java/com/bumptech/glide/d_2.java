package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import kr.co.sysavan.sscore.AppContext;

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
    public static Object k(Throwable exception) { return ResultKt.createFailure(exception); }

    /** ResultKt.throwOnFailure */
    public static void F(Object result) { ResultKt.throwOnFailure(result); }

    /** CoroutineScopeKt.CoroutineScope(context) */
    public static CoroutineScope b(CoroutineContext context) { return CoroutineScopeKt.CoroutineScope(context); }

    /** CoroutineScopeKt.MainScope() */
    public static CoroutineScope c() { return CoroutineScopeKt.MainScope(); }

    /** CoroutineScopeKt.cancel(scope, null) */
    public static void e(CoroutineScope scope) { CoroutineScopeKt.cancel(scope, null); }

    /** The app's own PackageInfo (PackageManager.getPackageInfo). */
    public static PackageInfo q(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether an installed app opens the URI (in the given package when it isn't empty). */
    public static boolean v(Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (packageName != null && !packageName.isEmpty()) intent.setPackage(packageName);
        return !AppContext.getSharedApplication().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Whether the URI is not a store page (market:, amzn:, samsungapps:, play.google.com). */
    public static boolean w(Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        return !(scheme.equals("market") || scheme.equals("amzn") || scheme.equals("samsungapps")
                || "play.google.com".equals(uri.getHost()));
    }

    /**
     * Opens the URI in the app that views it (ACTION_VIEW, new task); true when started. The
     * context defaults (mask bit 1) to the application, the flag (bit 2) to false.
     */
    public static boolean x(Uri uri, Context context, boolean unused, int defaultsMask) {
        Context from = context == null ? AppContext.getSharedApplication() : context;
        try {
            from.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
