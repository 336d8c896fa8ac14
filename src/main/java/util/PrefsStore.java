/*
 * Static facade over the private SharedPreferences file "xaz", looked up through the App context
 * on every call, so it works only after App.onCreate. Writes use apply, which updates memory at
 * once and writes to disk later.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrarex.xaz.App;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PrefsStore {

    private static SharedPreferences prefs() {
        // Android caches SharedPreferences by name, so repeated lookups return the same object.
        return App.getAppContext().getSharedPreferences("xaz", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply changes the in-memory values before returning, so a getString right afterwards
        // already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a Boolean as a boolean and anything else as its string; null removes the key.
     */
    public static void put(String key, Object value) {
        // put("k", 5) stores the string "5", so a later getString gives "5", while getBoolean on
        // that key throws a ClassCastException.
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }
}
