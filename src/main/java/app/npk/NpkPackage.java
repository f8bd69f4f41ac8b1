/*
 * Owns a native NPK package handle, where a handle of 0 means released. release() closes the
 * native package only once and zeroes the handle. Since the only constructor sets managed to true,
 * close() only logs a warning, and the handle is freed through release(), which finalize() also
 * calls. The synchronized methods use this object as the lock, the same monitor that NpkEntity and
 * NpkEntityStream lock on the package.
 */
package app.npk;

import com.google.android.gms.internal.ads.xi;

import kr.co.sysavan.android_npk2.NPKApi;
import kr.co.sysavan.sscore.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class NpkPackage implements AutoCloseable {
    public static final Logger2 LOG;
    public long handle;
    public final boolean managed;

    static {
        Logger2.Companion companion = Logger2.Companion;
        LOG = xi.p("NPK");
    }

    public NpkPackage(long j2) {
        this.handle = j2;
        this.managed = true;
    }

    public final synchronized void release() {
        long j2 = this.handle;
        if (j2 != 0) {
            NPKApi.closeNPKPackage(j2);
            LOG.debug(Intrinsics.stringPlus("closed : ", this.handle), null);
        }
        // Zeroing after the close makes later release() calls, including the one from finalize,
        // skip the native call.
        this.handle = 0;
    }

    @Override
    public final void close() {
        if (!this.managed) {
            release();
        } else {
            LOG.warning("If created by NPKHelper,it's not necessary to call close().", null);
        }
    }

    public final synchronized NpkEntity getEntity(String str) {
        long j2;
        NpkEntity npkEntity;
        long j10 = this.handle;
        // Returns null when the package is released or the native lookup gives 0 for the name.
        // Each call wraps a new native entity handle in a new NpkEntity.
        if (j10 != 0 && (j2 = NPKApi.getEntity(j10, str)) != 0) {
            npkEntity = new NpkEntity(this, j2);
        } else {
            npkEntity = null;
        }
        return npkEntity;
    }

    @Override
    public final void finalize() {
        release();
    }

    public final synchronized boolean isReleased() {
        if (this.handle == 0) {
            return true;
        }
        return false;
    }
}
