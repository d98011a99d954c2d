package app.config.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * A reply of the QLHttp helpers: the raw text and, when it is a JSON object, its envelope
 * {"success":..,"code":..,"msg":..,"root"/"data":..}.
 */
public class YYResponseData {

    private final String souceJsonString;
    private final JsonObject json;

    private YYResponseData(String souceJsonString, JsonObject json) {
        this.souceJsonString = souceJsonString;
        this.json = json;
    }

    /**
     * Null for null or empty text; otherwise never null, with no envelope values when the text is
     * not a JSON object.
     */
    public static YYResponseData parseJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JsonObject json = null;
        try {
            JsonElement element = JsonParser.parseString(jsonString);
            if (element.isJsonObject()) {
                json = element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return new YYResponseData(jsonString, json);
    }

    /**
     * The value under key (e.g. "root" or "data") as the given type; null when it is missing,
     * null or of another shape.
     */
    public <T> T parseData(String key, TypeToken<T> typeToken) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        try {
            return new Gson().fromJson(json.get(key), typeToken.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        String success = getString("success");
        return "true".equalsIgnoreCase(success) || "1".equals(success);
    }

    public String getMsg() {
        return getString("msg");
    }

    public String getErrorMsg() {
        return getString("errorMsg");
    }

    public String getError() {
        return getString("error");
    }

    public String getResult() {
        return getString("result");
    }

    /**
     * The reply text as received.
     */
    public String getSouceJsonString() {
        return souceJsonString;
    }

    /**
     * A top-level value as text: primitives as they read, objects and arrays as JSON; null when
     * absent.
     */
    private String getString(String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        JsonElement value = json.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
