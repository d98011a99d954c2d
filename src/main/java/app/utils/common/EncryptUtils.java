package app.utils.common;

import java.nio.charset.Charset;

/**
 * Password hashing before it goes to the account service.
 */
public class EncryptUtils {

    /**
     * MD5 of the UTF-8 text as lower-case hex; null stays null.
     */
    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        return MD5.encode(text.getBytes(Charset.forName("UTF-8")));
    }
}
