/*
 * Writes one string preference synchronously with commit and ignores the boolean that commit
 * returns.
 */
package app.listeners2;

import android.content.SharedPreferences;

public final class PreferenceUtils {
    public static void commitString(SharedPreferences sharedPreferences, String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }
}
