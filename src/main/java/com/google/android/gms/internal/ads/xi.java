package com.google.android.gms.internal.ads;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.Logger2;

/**
 * The app's logging helpers that R8 merged into this class: the sink every Logger2 level method
 * hands on to (j), and the logger factories (q: named after the class that declares the setup
 * lambda; p: by tag). Loggers by name are kept in Logger2.registry.
 */
public final class xi {

    /** Writes one line to the Android log when the level reaches Logger2.globalLevel (all when unset). */
    public static void j(Logger2 logger, LogLevel level, String message, Throwable throwable) {
        LogLevel global = Logger2.globalLevel;
        if (!logger.enabled || global != null && level.priority < global.priority) {
            return;
        }
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        String tag = logger.useTagPrefix ? "SS." + logger.tag : logger.tag;
        Log.println(level.level, tag, text);
    }

    /** Logger for the class that declares the setup lambda; the lambda is run on it once. */
    public static Logger2 q(Function1 setup) {
        String name = setup.getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        if (inner > 0) {
            name = name.substring(0, inner);
        }
        Logger2 logger = p(name);
        setup.invoke(logger);
        return logger;
    }

    /** The logger registered under a tag, made on first use. */
    @SuppressWarnings("unchecked")
    public static Logger2 p(String tag) {
        synchronized (Logger2.registry) {
            Logger2 logger = (Logger2) Logger2.registry.get(tag);
            if (logger == null) {
                logger = new Logger2(tag);
                Logger2.registry.put(tag, logger);
            }
            return logger;
        }
    }

    /**
     * The PID error a failure maps to: a user or program cancel gives CancelException, a network
     * error kind 1 (the network error text), a server or token error kind 2, anything else kind 0.
     */
    public static app.auth.PidException m(Throwable throwable) {
        if (throwable instanceof net.openid.appauth.AuthorizationException) {
            net.openid.appauth.AuthorizationException e = (net.openid.appauth.AuthorizationException) throwable;
            if (e.equals(net.openid.appauth.AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW)
                    || e.equals(net.openid.appauth.AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW)) {
                return new app.auth.CancelException(e);
            }
            if (e.equals(net.openid.appauth.AuthorizationException.GeneralErrors.NETWORK_ERROR)) {
                return new app.auth.TypedPidException(1, e);
            }
            if (e.equals(net.openid.appauth.AuthorizationException.GeneralErrors.SERVER_ERROR)
                    || e.type == net.openid.appauth.AuthorizationException.TYPE_OAUTH_TOKEN_ERROR) {
                return new app.auth.TypedPidException(2, e);
            }
        }
        return new app.auth.TypedPidException(0, throwable);
    }

    /**
     * The login result from PIDManagementActivity's result: RESULT_OK is a success; otherwise the
     * AuthorizationException the intent carries (none: a cancel) mapped by m.
     */
    public static app.auth.CancellableResult o(android.content.Intent data, int resultCode) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            return new app.auth.CancellableResult(true, null);
        }
        net.openid.appauth.AuthorizationException e = data == null ? null
                : net.openid.appauth.AuthorizationException.fromIntent(data);
        return new app.auth.CancellableResult(false, m(e != null ? e
                : net.openid.appauth.AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW));
    }

    /** App helper merged here: opens url in the browser, from activity (else the current one). */
    public static void u(android.app.Activity activity, String url) {
        com.bumptech.glide.d_2.x(android.net.Uri.parse(url), activity, false, 0);
    }
}
