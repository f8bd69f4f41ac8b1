package kr.co.sysavan.sscore;

import com.google.android.gms.internal.ads.xi;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holder of the core's lazily made loggers; written from content download's call (its only use
 * there is the INSTANCE reference) and CameraProxy's logger.getValue(). Which tag that logger had
 * can't be told from the code: it is the core's Logger2 from the xi factory, tagged "SSCore".
 */
public final class LazyLoggers {
    public static final LazyLoggers INSTANCE = new LazyLoggers();

    public static final Lazy<Logger2> logger = LazyKt.lazy(() -> xi.p("SSCore"));

    private LazyLoggers() {
    }
}
