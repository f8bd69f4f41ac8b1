/*
 * Writes packages in the NPK stand-in's format (see stubs/main/kr/co/sysavan/android_npk2/NPKApi),
 * for tests and the start.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class NpkWriter {
    private NpkWriter() {
    }

    /** keys: 4 ints (openNPKPackage), or 2 (openNPKPackageEx: k0,k1,k0,k1), or none. */
    public static void write(Path file, int[] keys, Map<String, byte[]> entities) throws IOException {
        int[] k = keys.length == 2 ? new int[] {keys[0], keys[1], keys[0], keys[1]}
                : keys.length == 4 ? keys : new int[4];
        int tableSize = 0;
        for (String name : entities.keySet()) {
            tableSize += 2 + name.getBytes(StandardCharsets.UTF_8).length + 8;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0x4E504B32);
        out.write("stand-in NPK key".getBytes(StandardCharsets.US_ASCII));
        out.writeInt(entities.size());
        long offset = 24 + tableSize;
        for (Map.Entry<String, byte[]> e : entities.entrySet()) {
            byte[] name = e.getKey().getBytes(StandardCharsets.UTF_8);
            out.writeShort(name.length);
            out.write(name);
            out.writeInt((int) offset);
            out.writeInt(e.getValue().length);
            offset += e.getValue().length;
        }
        for (byte[] data : entities.values()) {
            out.write(data);
        }
        byte[] all = bytes.toByteArray();
        for (int p = 4; p < all.length; p++) {
            if (p >= 20 && p < 24 + tableSize) {
                continue; // count and table stay plain
            }
            all[p] ^= (byte) (k[(p % 16) / 4] >>> (24 - 8 * (p % 4)));
        }
        Files.write(file, all);
    }
}
