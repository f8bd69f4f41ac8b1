/*
 * Handle to one entry inside an NPK package, with reads done through the native NPKApi. Each
 * method locks this entity and then its package, and goes on only if the package handle has not
 * been released. Otherwise it returns -1, or true for isInvalid. NpkEntityStream takes the same
 * two locks in the same order, entity then package, and new code should keep that order. close()
 * detaches the entity by clearing pkg, after which every method behaves as if the package were
 * released.
 */
package app.npk;

import kr.co.sysavan.android_npk2.NPKApi;

import kotlin.jvm.internal.Intrinsics;

public final class NpkEntity implements AutoCloseable {
    public final long entity;
    /**
     * Strong reference to the owning package, which keeps it from being collected from
     * NpkFileCache's weak map while this entity is open. It is null after close().
     */
    public NpkPackage pkg;

    public NpkEntity(NpkPackage npkPackage, long j2) {
        this.pkg = npkPackage;
        this.entity = j2;
    }

    public final int getSize() {
        synchronized (this) {
            NpkPackage npkPackage = this.pkg;
            if (npkPackage != null) {
                synchronized (npkPackage) {
                    if (!npkPackage.isReleased()) {
                        return NPKApi.getEntitySize(this.entity);
                    }
                    return -1;
                }
            }
            return -1;
        }
    }

    public final boolean isInvalid() {
        synchronized (this) {
            NpkPackage npkPackage = this.pkg;
            if (npkPackage != null) {
                synchronized (npkPackage) {
                    if (!npkPackage.isReleased()) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Arguments are the output offset, the source position in the entity, the output buffer and
     * the byte count. The native read is always started at a multiple of 8. If the position is not
     * aligned, the leading partial block is read into a scratch buffer first.
     */
    public final int readBytes(int i9, int i10, byte[] bArr, int i11) {
        Intrinsics.checkNotNullParameter(bArr, "outBytes");
        synchronized (this) {
            NpkPackage npkPackage = this.pkg;
            if (npkPackage != null) {
                synchronized (npkPackage) {
                    if (!npkPackage.isReleased()) {
                        // Example: position 13 and count 20 give an offset of 5 into the block at
                        // 8. That block is read as min(5+20, 8) = 8 bytes, and bytes 5..7 (3
                        // bytes) are copied out. The remaining 17 bytes are then read from aligned
                        // position 16 into the output at offset +3, and the total is that read
                        // plus 3.
                        int i12 = i10 % 8;
                        int i13 = 0;
                        if (i12 != 0) {
                            byte[] bArr2 = new byte[8];
                            int i14 = i12 + i11;
                            int readEntityEx = NPKApi.readEntityEx(this.entity, bArr2,
                                    0, i10 - i12, i14 > 8 ? 8 : i14);
                            // If the native read did not reach the requested position, 0 is
                            // returned so the caller can retry.
                            if (readEntityEx < i12) {
                                return 0;
                            }
                            i13 = readEntityEx - i12;
                            System.arraycopy(
                                    bArr2, i12, bArr, i9, i13);
                        }
                        return NPKApi.readEntityEx(this.entity,
                                bArr, i9 + i13, i10 + i13, i11 - i13) + i13;
                    }
                }
            }
            return -1;
        }
    }

    @Override
    public final void close() {
        synchronized (this) {
            NpkPackage npkPackage = this.pkg;
            if (npkPackage != null) {
                synchronized (npkPackage) {
                    if (!npkPackage.isReleased()) {
                        // If the package is already released, pkg is left as it is; isInvalid
                        // still reports true in that case.
                        this.pkg = null;
                    }
                }
            }
        }
    }
}
