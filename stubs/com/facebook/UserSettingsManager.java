// Stand-in for com.facebook.UserSettingsManager (Facebook SDK): the user settings (here auto-init) with the time each
// was set; initializeIfNotInitialized() marks the settings loaded. Nothing here reads the settings back, so
// writeSettingToCache() keeps none.
package com.facebook;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserSettingsManager {
    public static final UserSettingsManager INSTANCE = new UserSettingsManager();
    public static final AtomicBoolean isInitialized = new AtomicBoolean(false);
    public static final UserSetting autoInitEnabled = new UserSetting();

    private UserSettingsManager() {
    }

    public void writeSettingToCache(UserSetting setting) {
    }

    public void initializeIfNotInitialized() {
        isInitialized.set(true);
    }

    /** One setting: its value (null when unset) and when it was set. */
    public static final class UserSetting {
        public Boolean value;
        public long lastTS;
    }
}
