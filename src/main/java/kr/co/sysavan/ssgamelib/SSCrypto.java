package kr.co.sysavan.ssgamelib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 with a text seed as the key (its UTF-8 bytes, cut or zero-padded to 16), as
 * SSGameProperty uses it: encryptText/decryptText for values (a fresh IV before the cipher text,
 * Base64), and LegacySimpleCrypto.encrypt for keys, which must come out the same every time (zero
 * IV; Base64 with line breaks, which the caller strips).
 */
public final class SSCrypto {
    private static final SecureRandom random = new SecureRandom();

    static SecretKeySpec key(String seed) {
        return new SecretKeySpec(Arrays.copyOf(seed.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }

    public String encryptText(String seed, String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decryptText(String seed, String encrypted) throws GeneralSecurityException {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    public static final class LegacySimpleCrypto {
        private LegacySimpleCrypto() {
        }

        public static String encrypt(String seed, String cleartext) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(new byte[16]));
            return Base64.encodeToString(cipher.doFinal(cleartext.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        }
    }
}
