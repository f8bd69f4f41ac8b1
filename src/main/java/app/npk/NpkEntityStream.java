/*
 * Wraps an NpkEntity as an InputStream whose data may still be arriving. The size is fixed when
 * the stream is created, and position tracks the bytes read or skipped. A read first polls the
 * native ready size every 100 ms until bytes exist past the current position. It then tries the
 * read up to 50 times, sleeping 100 ms after each attempt that returns 0. The volatile closed flag
 * is checked between waits so another thread can abort a blocked read. close() only sets that flag
 * and leaves the entity open.
 */
package app.npk;

import java.io.IOException;
import java.io.InputStream;

import kr.co.sysavan.android_npk2.NPKApi;

import kotlin.jvm.internal.Intrinsics;

public final class NpkEntityStream extends InputStream {
    public final byte[] buffer;
    public volatile boolean closed;
    public final NpkEntity entity;
    public int position;
    public final int size;

    public NpkEntityStream(NpkEntity npkEntity) {
        this.entity = npkEntity;
        // getSize returns -1 for an entity whose package is released, so read() then hits position
        // >= size at once and reports end of stream.
        this.size = npkEntity.getSize();
        this.buffer = new byte[4];
        this.closed = npkEntity.isInvalid();
    }

    @Override
    public final int available() {
        return this.size - this.position;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
    }

    @Override
    public final int read() {
        byte[] bArr = this.buffer;
        // The shared 4-byte buffer holds a single-byte read; masking with 255 keeps bytes such as
        // 0xFF from turning into -1, which means end of stream.
        if (read(bArr, 0, 1) == -1) {
            return -1;
        }
        return bArr[0] & 255;
    }

    @Override
    public final long skip(long j2) {
        long j10;
        if (j2 <= 0) {
            return 0L;
        }
        int i9 = this.position;
        int i10 = this.size;
        // The skip is clamped to the end: with position 90, size 100 and a skip of 25, position
        // becomes 100 and 10 is returned.
        if (i9 + j2 > i10) {
            j10 = i10;
        } else {
            j10 = i9 + j2;
        }
        long j11 = j10 - i9;
        this.position = (int) j10;
        return j11;
    }

    @Override
    public final int read(byte[] bArr, int i9, int i10) {
        try {
            int i11;
            int i12;
            NpkEntity npkEntity;
            Intrinsics.checkNotNullParameter(bArr, "b");
            if (i9 >= 0 && i10 >= 0 && i10 <= bArr.length - i9) {
                if (i10 == 0) {
                    return 0;
                }
                int i13 = this.position;
                int i14 = this.size;
                if (i13 >= i14) {
                    return -1;
                }
                // The request is first limited to what remains of the entity, then limited again
                // below to what is ready now.
                int min = Math.min(i14 - i13, i10);
                while (true) {
                    npkEntity = this.entity;
                    synchronized (npkEntity) {
                        NpkPackage npkPackage = npkEntity.pkg;
                        i11 = -1;
                        if (npkPackage != null) {
                            synchronized (npkPackage) {
                                if (!npkPackage.isReleased()) {
                                    // The ready size is read under the same entity-then-package
                                    // locks that NpkEntity uses, and stays -1 if the package was
                                    // released.
                                    i11 = NPKApi.getEntityReadySize(npkEntity.entity);
                                }
                            }
                        }
                    }
                    int i15 = this.size;
                    // The wait ends once the entity is fully ready or data exists past position.
                    // For example, with size 1000 and position 400, a ready size of 400 keeps
                    // waiting, while 600 lets at most 200 bytes be read.
                    if (i11 == i15 || this.position < i11) {
                        break;
                    }
                    Thread.sleep(100);
                    // Checked after each sleep, so a closed stream or a released package ends the
                    // wait with an IOException. A ready size of -1 after release would otherwise
                    // never satisfy the loop.
                    if (this.closed || this.entity.isInvalid()) {
                        i12 = 1;
                    } else {
                        i12 = 0;
                    }
                    if (i12 != 0) {
                        throw new IOException("Stream is closed");
                    }
                }
                int min2 = Math.min(i11 - this.position, min);
                for (int i16 = 0; i16 < 50; i16++) {
                    if (this.closed || this.entity.isInvalid()) {
                        i12 = 1;
                    } else {
                        i12 = 0;
                    }
                    if (i12 != 0) {
                        throw new IOException("Stream is closed");
                    }
                    int readBytes = this.entity.readBytes(i9, this.position, bArr, min2);
                    // A return of 0 means the data is not readable yet, so the read sleeps and
                    // retries. A negative return means failure, and the 50 tries bound the retry
                    // loop to about 5 seconds.
                    if (readBytes <= 0) {
                        if (readBytes != 0) {
                            throw new IOException("npkEntity.readEx returns -1");
                        }
                        Thread.sleep(100);
                    } else {
                        this.position += readBytes;
                        return readBytes;
                    }
                }
                throw new IOException("npkEntity.readEx failed.");
            }
            throw new IndexOutOfBoundsException();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
