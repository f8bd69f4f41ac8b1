/*
 * Returns true only for an ErrnoException whose errno equals EACCES; any other Throwable, and
 * null, gives false.
 */
package kr.co.sysavan.exoplayer_npk;

import android.system.OsConstants;

public final class AccessDeniedChecker {
    public static final AccessDeniedChecker instance = new AccessDeniedChecker();

    public final boolean isAccessDenied(Throwable throwable) {
        if (!(throwable instanceof android.system.ErrnoException) || ((android.system.ErrnoException) throwable).errno != OsConstants.EACCES) {
            return false;
        }
        return true;
    }
}
