/*
 * Wraps a private SharedPreferences file named "utils" with typed getters and setters, and stores
 * whole objects as JSON through Gson. The single editor created in the constructor is reused by
 * every put method, and each put commits at once. getShareInstance lazily creates a shared
 * instance bound to the Context of its first call, and contexts passed later are ignored. The
 * public constructor can still create separate instances over the same file.
 */
package app.utils.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharepreferencesUtils {

    private static SharepreferencesUtils _shareInstance;

    public static SharepreferencesUtils getShareInstance(Context context) {
        if (_shareInstance == null) {
            // The Context from the first call is held by the static instance for as long as that
            // field lives.
            _shareInstance = new SharepreferencesUtils(context);
        }
        return _shareInstance;
    }

    private SharedPreferences.Editor editor;
    private SharedPreferences sharedpreferences;

    private Context context;

    public SharepreferencesUtils(Context applicationcontext) {
        this.context = applicationcontext;
        sharedpreferences = context.getSharedPreferences("utils", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }

    public <T> T getObject(String keyName, Class<T> clazz) {
        String value = getString(keyName);

        // A key that was never stored yields null here, and a key written by putObject(null) holds
        // an empty string, which Gson also parses to null, so both cases read back as null.
        if (value == null)
            return null;

        Gson gson = new Gson();

        try {
            T obj1 = gson.fromJson(value, clazz);
            return obj1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putObject(String keyName, Object object) {
        if (object == null) {
            putString(keyName, "");
            return;
        }
        Gson gson = new Gson();

        putString(keyName, gson.toJson(object));
    }

    public void putString(String KeyName, String values) {
        editor.putString(KeyName, values);
        // commit writes to disk on the calling thread before returning, and its boolean result is
        // not checked.
        editor.commit();
    }

    public String getString(String KeyName) {
        return sharedpreferences.getString(KeyName, null);
    }

    public void putInt(String KeyName, int values) {
        editor.putInt(KeyName, values);
        editor.commit();
    }

    public int getInt(String KeyName) {
        // Keys that were never stored read as 0; the overload below lets the caller pick another
        // default.
        return sharedpreferences.getInt(KeyName, 0);
    }

    public int getInt(String KeyName, int defaultValue) {
        return sharedpreferences.getInt(KeyName, defaultValue);
    }

    public void putBoolean(String KeyName, boolean values) {
        editor.putBoolean(KeyName, values);
        editor.commit();
    }

    public boolean getBoolean(String KeyName) {
        // Keys that were never stored read as false; the overload below lets the caller choose the
        // default.
        return sharedpreferences.getBoolean(KeyName, false);
    }

    public boolean getBoolean(String KeyName, boolean defaultValue) {
        return sharedpreferences.getBoolean(KeyName, defaultValue);
    }

    public void putLong(String KeyName, long values) {
        editor.putLong(KeyName, values);
        editor.commit();
    }

    public long getLong(String KeyName, long defaultValue) {
        return sharedpreferences.getLong(KeyName, defaultValue);
    }
}
