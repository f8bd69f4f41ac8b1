/*
 * Holds the single Logger2 for the more-apps code, created once at class load from LOGGER_CONFIG.
 */
package app.moreapps;

import com.google.android.gms.internal.ads.xi;

import app.statistics.MultiStepLambda;

import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.Logger2;

public abstract class MoreAppsLogger {
    public static final Logger2 logger;

    static {
        LogLevel logLevel = Logger2.globalLevel;
        logger = xi.q(MultiStepLambda.LOGGER_CONFIG);
    }
}
