package app.utils.json;

/**
 * JSON text of the assets.
 */
public class JsonUtils {

    /**
     * The assets are stored as plain JSON, so the text is returned as it is.
     */
    public static String getDecodeJSONString(String text) {
        return text;
    }
}
