// Small replacement for the preference helper library (me.xiaopan.android.preference) that no
// registry serves: static reads and writes on the app's default SharedPreferences.
package me.xiaopan.android.preference;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    /** The stored string, or null when the key is unset. */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** The stored boolean, or false when the key is unset. */
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
