package app.utils.common;

import java.io.IOException;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks).
 */
public class Base64 {

    /**
     * @throws IOException when the input is not Base64
     */
    public static byte[] decode(byte[] source) throws IOException {
        try {
            return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
