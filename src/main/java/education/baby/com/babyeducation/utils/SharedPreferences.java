/*
 * Holds one lazily made wrapper around the application's private preferences file, reached through
 * getInstance. Writes go through apply(), so reads see them at once but they reach disk later.
 */
package education.baby.com.babyeducation.utils;

import android.content.Context;

import education.baby.com.babyeducation.BabyApplication;

/**
 * The app's key-value store: one Android SharedPreferences file of BabyApplication.
 */
public class SharedPreferences {

    private static final String PREFERENCES_NAME = "baby_education";

    private static SharedPreferences instance;

    private final android.content.SharedPreferences preferences;

    private SharedPreferences() {
        // The first getInstance call depends on BabyApplication.getInstance() already returning
        // the application.
        preferences = BabyApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads that ask first at the same time still share one instance.
     */
    public static synchronized SharedPreferences getInstance() {
        if (instance == null) {
            instance = new SharedPreferences();
        }
        return instance;
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
