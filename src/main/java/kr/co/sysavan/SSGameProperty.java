/*
 * Reads and writes typed settings through SSPreferrence, with two storage modes chosen by a shared
 * static flag. In plain mode each type uses its own preference call. In encrypt mode every type is
 * turned into text and stored under an encrypted key with an encrypted value, both derived from
 * the shared seed. setEncryptMode and setEncryptSeed should be called before any read or write,
 * because entries written in one mode or with one seed are not found under the other.
 */
package kr.co.sysavan;


import kr.co.sysavan.ssgamelib.SSCrypto;
import kr.co.sysavan.ssgamelib.SSPreferrence;

import kotlin.jvm.internal.Intrinsics;

public final class SSGameProperty {
    public static final SSGameProperty INSTANCE = new SSGameProperty();
    /**
     * Used until setEncryptSeed replaces it, and never longer than 16 characters after a call to
     * setEncryptSeed.
     */
    private static String defaultSeed = "CHANGE_ME_SEED16";
    /**
     * Flipping this after data is stored hides that data, because plain keys and encrypted keys
     * never match.
     */
    private static boolean encryptMode = false;
    private static final SSCrypto crypto = new SSCrypto();

    private SSGameProperty() {
    }

    public static final boolean getBool(String str, boolean b) {
        Intrinsics.checkNotNullParameter(str, "key");

        if (!encryptMode)
            return SSPreferrence.getPrefBoolean(str, b);

        try {
            // Any decrypted text other than "true" (ignoring case) reads as false rather than
            // falling back to the default.
            return Boolean.parseBoolean(getString(str, Boolean.toString(b)));
        } catch (Exception e) {
            return b;
        }
    }

    public static final double getDouble(String str, double b) {
        Intrinsics.checkNotNullParameter(str, "key");

        if (!encryptMode)
            return SSPreferrence.getPrefFloat(str, (float) b);

        try {
            return Double.parseDouble(getString(str, String.valueOf(b)));
        } catch (Exception e) {
            return b;
        }
    }

    public static final int getInt(String str, int n) {
        Intrinsics.checkNotNullParameter(str, "key");

        if (!encryptMode)
            return SSPreferrence.getPrefInt(str, n);

        try {
            // A stored value that is not a whole number makes parseInt throw, and the default is
            // returned instead.
            return Integer.parseInt(getString(str, String.valueOf(n)));
        } catch (Exception e) {
            return n;
        }
    }

    public static final String getString(String str, String s) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(s, "defVal");

        if (!encryptMode)
            return SSPreferrence.getPrefString(str, s);

        try {
            // The stored key is the encrypted key with line breaks and spaces removed
            String k = SSCrypto.LegacySimpleCrypto.encrypt(defaultSeed, str);
            k = k.replace("\n", "");
            k = k.replace("\r", "");
            k = k.replace(" ", "");
            // The default is encrypted before the lookup so that a missing key still passes
            // through decryptText and comes back as defVal. The key derivation above must stay
            // identical to the one in setString, or stored entries will no longer be found.
            String v = crypto.encryptText(defaultSeed, s);
            v = SSPreferrence.getPrefString(k, v);
            v = crypto.decryptText(defaultSeed, v);
            return v;
        } catch (Exception e) {
            // Any crypto or storage failure falls back to the caller's default.
            e.printStackTrace();
            return s;
        }
    }

    public static final void setBool(String str, boolean b) {
        Intrinsics.checkNotNullParameter(str, "key");

        if (!encryptMode) {
            SSPreferrence.setPrefBoolean(str, b);
        } else {
            // Booleans are stored as the text "true" or "false" and parsed back by getBool.
            setString(str, String.valueOf(b));
        }
    }

    public static final void setDouble(String str, double b) {
        Intrinsics.checkNotNullParameter(str, "key");

        if (!encryptMode) {
            SSPreferrence.setPrefFloat(str, (float) b);
        } else {
            setString(str, String.valueOf(b));
        }
    }

    public static final void setEncryptMode(boolean f) {
        encryptMode = f;
    }

    public static final void setEncryptSeed(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        defaultSeed = s;

        // For example, a 20-character seed keeps only its first 16 characters, and shorter seeds
        // are kept as given.
        if (defaultSeed.length() > 16) {
            defaultSeed = defaultSeed.substring(0, 16);
        }
    }

    public static final void setInt(String str, int n) {
        Intrinsics.checkNotNullParameter(str, "key");

        if (!encryptMode) {
            SSPreferrence.setPrefInt(str, n);
        } else {
            setString(str, String.valueOf(n));
        }
    }

    public static final void setString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");

        if (!encryptMode) {
            SSPreferrence.setPrefString(key, value);
            return;
        }

        try {
            // This must produce the same key as getString does for a read to find the entry.
            key = SSCrypto.LegacySimpleCrypto.encrypt(defaultSeed, key);
            key = key.replace("\n", "");
            key = key.replace("\r", "");
            key = key.replace(" ", "");
            value = crypto.encryptText(defaultSeed, value);
            SSPreferrence.setPrefString(key, value);
        } catch (Exception e) {
            // A failure is only printed, and nothing is stored.
            e.printStackTrace();
        }
    }

    public static final void dump() {
        SSPreferrence.dump();
    }
}
