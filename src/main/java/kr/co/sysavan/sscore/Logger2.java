package kr.co.sysavan.sscore;

import com.google.android.gms.internal.ads.xi;

import java.util.LinkedHashMap;

/**
 * Tagged logger in which every level method forwards to xi.j with the matching LogLevel.
 */
public final class Logger2 {
    public static LogLevel globalLevel;
    public static final LinkedHashMap registry;
    public final String tag;
    public boolean useTagPrefix;
    /** Off: the logger writes nothing (NpkDataSource's log is off). */
    public boolean enabled = true;

    static {
        new xi();
        registry = new LinkedHashMap<>();
    }

    public Logger2(String tag) {
        this.tag = tag;
        // The tag prefix is on by default.
        useTagPrefix = true;
    }

    public Logger2(Class<?> cls) {
        this(cls.getSimpleName());
    }

    /** Kotlin's companion object of the original class; it holds nothing the callers read. */
    public static final class Companion {
    }

    public static final Companion Companion = new Companion();

    public final void debug(String str) {
        debug(str, null);
    }

    public final void info(String str) {
        info(this, str);
    }

    public final void verbose(String str, Throwable th) {
        xi.j(this, LogLevel.Verbose, str, th);
    }

    public final void error(String str, Throwable th) {
        xi.j(this, LogLevel.Error, str, th);
    }

    public final void debug(String str, Throwable th) {
        xi.j(this, LogLevel.Debug, str, th);
    }

    public final void warning(String str, Throwable th) {
        xi.j(this, LogLevel.Warning, str, th);
    }

    /** Debug, under the names the membership files call it by (a, log). */
    public final void a(String str, Throwable th) {
        debug(str, th);
    }

    public final void log(String str, Throwable th) {
        debug(str, th);
    }

    /** The logger registered under a tag (xi.p). */
    public static Logger2 get(String tag) {
        return xi.p(tag);
    }

    /**
     * info and verbose are static and always pass a null throwable.
     */
    public static void info(Logger2 logger2, String str) {
        xi.j(logger2, LogLevel.Info, str, null);
    }

    public static void verbose(Logger2 logger2, String str) {
        xi.j(logger2, LogLevel.Verbose, str, null);
    }
}
