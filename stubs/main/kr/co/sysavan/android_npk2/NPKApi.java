/*
 * Stands in for the NPK package reader (kr.co.sysavan.android_npk2.NPKApi, a JNI library that
 * isn't here); only the members the app calls. It reads this package format (numbers big-endian):
 *
 *   0   4  magic "NPK2"
 *   4  16  key check: the ASCII text "stand-in NPK key", enciphered like the data (a wrong key
 *          is refused)
 *   20  4  entity count n
 *   24     n entries: u16 name length, name (UTF-8), u32 offset, u32 size
 *          then the entities' bytes, each at its offset
 *
 * Cipher: the byte at file position p is XOR'd with byte p % 16 of the key, the four key ints
 * big-endian (openNPKPackageEx's two ints give k0,k1,k0,k1; all zero: no cipher). A package may
 * still be downloading: an entity's ready size is what the file holds of it now.
 * stubs/host/standin/NpkWriter writes such packages for tests and the start.
 */
package kr.co.sysavan.android_npk2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class NPKApi {
    private static final int MAGIC = 0x4E504B32;
    private static final byte[] KEY_CHECK = "stand-in NPK key".getBytes(StandardCharsets.US_ASCII);
    private static final Map<Long, Pack> PACKAGES = new HashMap<>();
    private static final Map<Long, Entity> ENTITIES = new HashMap<>();
    private static long lastHandle;

    private static final class Pack {
        final RandomAccessFile file;
        final byte[] key;
        final Map<String, Entity> entities = new HashMap<>();

        Pack(RandomAccessFile file, byte[] key) {
            this.file = file;
            this.key = key;
        }
    }

    private static final class Entity {
        final Pack pack;
        final long offset;
        final int size;
        long handle;

        Entity(Pack pack, long offset, int size) {
            this.pack = pack;
            this.offset = offset;
            this.size = size;
        }
    }

    private NPKApi() {
    }

    /** Opens a package with a 4-int key; 0 when it can't be read or the key is wrong. */
    public static synchronized long openNPKPackage(String path, int k0, int k1, int k2, int k3) {
        byte[] key = new byte[16];
        int[] ks = {k0, k1, k2, k3};
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) (ks[i / 4] >>> (24 - 8 * (i % 4)));
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] check = new byte[16];
            if (file.readInt() != MAGIC || file.read(check) != 16) {
                file.close();
                return 0;
            }
            for (int i = 0; i < 16; i++) {
                if ((check[i] ^ key[(4 + i) % 16]) != KEY_CHECK[i]) {
                    file.close();
                    return 0;
                }
            }
            Pack pack = new Pack(file, key);
            int count = file.readInt();
            for (int i = 0; i < count; i++) {
                byte[] name = new byte[file.readUnsignedShort()];
                file.readFully(name);
                long offset = file.readInt() & 0xFFFFFFFFL;
                int size = file.readInt();
                pack.entities.put(new String(name, StandardCharsets.UTF_8), new Entity(pack, offset, size));
            }
            PACKAGES.put(++lastHandle, pack);
            return lastHandle;
        } catch (IOException | RuntimeException e) {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
                // nothing more to free
            }
            return 0;
        }
    }

    /** Opens a package with a 2-int key (k0,k1,k0,k1; 0,0 is no cipher). */
    public static long openNPKPackageEx(String path, int k0, int k1) {
        return openNPKPackage(path, k0, k1, k0, k1);
    }

    public static synchronized void closeNPKPackage(long handle) {
        Pack pack = PACKAGES.remove(handle);
        if (pack == null) {
            return;
        }
        for (Entity e : pack.entities.values()) {
            ENTITIES.remove(e.handle);
        }
        try {
            pack.file.close();
        } catch (IOException ignored) {
            // already unreadable
        }
    }

    /** The entity's handle, 0 when the package has no entity of that name. */
    public static synchronized long getEntity(long handle, String name) {
        Pack pack = PACKAGES.get(handle);
        Entity e = pack == null ? null : pack.entities.get(name);
        if (e == null) {
            return 0;
        }
        if (e.handle == 0) {
            e.handle = ++lastHandle;
            ENTITIES.put(e.handle, e);
        }
        return e.handle;
    }

    public static synchronized int getEntitySize(long entity) {
        Entity e = ENTITIES.get(entity);
        return e == null ? -1 : e.size;
    }

    /** How many of the entity's bytes the file holds now. */
    public static synchronized int getEntityReadySize(long entity) {
        Entity e = ENTITIES.get(entity);
        if (e == null) {
            return -1;
        }
        try {
            return (int) Math.max(0, Math.min(e.size, e.pack.file.length() - e.offset));
        } catch (IOException ex) {
            return -1;
        }
    }

    /** Reads up to len bytes of the entity from entityOffset into buf; the count, or -1. */
    public static synchronized int readEntityEx(long entity, byte[] buf, int bufOffset, int entityOffset, int len) {
        Entity e = ENTITIES.get(entity);
        int ready = getEntityReadySize(entity);
        if (e == null || ready < 0 || entityOffset < 0 || len < 0 || bufOffset + len > buf.length) {
            return -1;
        }
        int n = Math.max(0, Math.min(len, ready - entityOffset));
        try {
            long pos = e.offset + entityOffset;
            e.pack.file.seek(pos);
            e.pack.file.readFully(buf, bufOffset, n);
            for (int i = 0; i < n; i++) {
                buf[bufOffset + i] ^= e.pack.key[(int) ((pos + i) % 16)];
            }
            return n;
        } catch (IOException ex) {
            return -1;
        }
    }
}
