/*
 * Wraps one private SharedPreferences file, "app_prefs", behind a single process-wide instance.
 * getInstance returns null until init has run. Booleans and strings pass straight through. Objects
 * are turned into JSON by Gson when saved and parsed back into the requested class when read.
 * Every write uses edit().apply(), so the in-memory value changes at once while the disk write is
 * queued in the background.
 */
package app.watchface.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings in SharedPreferences. Objects are kept as JSON; getObject returns null for a
 * key that was never saved.
 */
public final class AppPrefs {
    /**
     * Set only by init and read by every caller through getInstance.
     */
    private static AppPrefs instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AppPrefs(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call builds a new wrapper, but the values saved earlier remain, because they live
        // in the same preferences file.
        instance = new AppPrefs(context);
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void deleteValue(String key) {
        preferences.edit().remove(key).apply();
    }

    public void saveObject(String key, Object value) {
        saveString(key, gson.toJson(value));
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = getString(key, null);
        // Only an absent key short-cuts to null. Any stored string is handed to Gson, which parses
        // it into the given class.
        return json == null ? null : gson.fromJson(json, type);
    }
}
