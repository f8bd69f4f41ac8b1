package kr.co.sysavan.sscore;

/**
 * Holder of the core's lazily made loggers; written from content download's call (its only use
 * there is the INSTANCE reference).
 */
public final class LazyLoggers {
    public static final LazyLoggers INSTANCE = new LazyLoggers();

    private LazyLoggers() {
    }
}
