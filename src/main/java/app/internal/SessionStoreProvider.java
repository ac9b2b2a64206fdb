package app.internal;

import android.content.Context;
import android.provider.Settings;

/**
 * The attribution identifier that app events are sent with: the device's Android id, empty when
 * the device has none, or null without a context.
 */
public final class SessionStoreProvider {

    private SessionStoreProvider() {
    }

    public static String get(Context context) {
        if (context == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
