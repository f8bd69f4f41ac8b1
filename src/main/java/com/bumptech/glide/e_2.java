package com.bumptech.glide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The obfuscated name of a class R8 merged coroutine builders and other library helpers into; each
 * member hands on to the library's (named in its comment).
 */
public final class e_2 {
    private e_2() {}

    private static CoroutineContext orEmpty(CoroutineContext context) {
        return context == null ? EmptyCoroutineContext.INSTANCE : context;
    }

    /** BuildersKt.launch(scope, context, start = DEFAULT, block); the int is launch$default's mask */
    public static Job n(CoroutineScope scope, CoroutineContext context, Function2 block, int defaultsMask) {
        return BuildersKt.launch(scope, orEmpty(context), CoroutineStart.DEFAULT, block);
    }

    /** LifecycleOwnerKt.getLifecycleScope */
    public static LifecycleCoroutineScope i(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** BuildersKt.runBlocking(context, block) */
    public static Object p(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(orEmpty(context), block);
        } catch (InterruptedException e) {
            return e_2.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception unchanged, as Kotlin callers see it (no throws clause). */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> Object sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }

    /** BuildersKt.runBlocking(block) */
    public static Object q(Function2 block) {
        return p(EmptyCoroutineContext.INSTANCE, block);
    }

    /** BuildersKt.withContext(context, block, continuation) */
    public static Object y(Continuation continuation, CoroutineContext context, Function2 block) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** Room.databaseBuilder */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> g(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }

    /** CoroutineExceptionHandlerKt.handleCoroutineException */
    public static void k(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /** The app's Dialog.showSafely(activity, show): runs show only while the activity is alive. */
    public static void u(android.app.Dialog dialog, android.app.Activity activity, kotlin.jvm.functions.Function0 show) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            show.invoke();
        }
    }

    /** Dialog.show, only while the activity is neither finishing nor destroyed. */
    public static void v(Dialog dialog, Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) dialog.show();
    }

    /** net.openid.appauth.Preconditions.checkArgument(expression, message) */
    public static void b(Object message, boolean expression) {
        net.openid.appauth.Preconditions.checkArgument(expression, message);
    }

    /** net.openid.appauth.Preconditions.checkNotEmpty(value, message) */
    public static String c(Object message, String value) {
        return net.openid.appauth.Preconditions.checkNotEmpty(value, message);
    }

    /** net.openid.appauth.Preconditions.checkNotNull(value, message) */
    public static <T> T d(T value, Object message) {
        return net.openid.appauth.Preconditions.checkNotNull(value, message);
    }

    /** net.openid.appauth.Preconditions.checkNotEmpty(value, message) */
    public static String e(Object message, String value) {
        return net.openid.appauth.Preconditions.checkNotEmpty(value, message);
    }
}
