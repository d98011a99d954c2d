package app.utils.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 for short texts (the Wi-Fi password handed between the configuration screens). The key
 * is the SHA-256 of the key text; the result is Base64 of a random 16-byte IV followed by the
 * AES/CBC/PKCS5Padding cipher text of the UTF-8 data.
 */
public class AES256Util {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * @return the cipher text, or null when data or key is null or encryption fails
     */
    public static String AES256Encrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeBytes(out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the plain text, or null when data or key is null or the text does not decrypt
     */
    public static String AES256Decrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(data.getBytes(UTF8));
            if (in.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(Arrays.copyOfRange(in, 0, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8)), "AES");
    }
}
