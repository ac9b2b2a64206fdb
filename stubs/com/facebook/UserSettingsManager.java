// Stand-in for com.facebook.UserSettingsManager (Facebook SDK): the user settings (here auto-init) with the time each
// was set; writeSettingToCache() keeps a setting's value, initializeIfNotInitialized() marks the settings loaded.
package com.facebook;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UserSettingsManager {
    public static final UserSettingsManager INSTANCE = new UserSettingsManager();
    public static final AtomicBoolean isInitialized = new AtomicBoolean(false);
    public static final UserSetting autoInitEnabled = new UserSetting(true, "com.facebook.sdk.AutoInitEnabled");

    private UserSettingsManager() {
    }

    public void writeSettingToCache(UserSetting setting) {
        setting.cached = setting.value;
    }

    public void initializeIfNotInitialized() {
        isInitialized.set(true);
    }

    public static boolean getAutoInitEnabled() {
        Boolean value = autoInitEnabled.value;
        return value != null ? value : autoInitEnabled.defaultValue;
    }

    /** One setting: its value (null when unset), when it was set, and the value last written to the cache. */
    public static final class UserSetting {
        public final boolean defaultValue;
        public final String key;
        public Boolean value;
        public long lastTS;
        Boolean cached;

        UserSetting(boolean defaultValue, String key) {
            this.defaultValue = defaultValue;
            this.key = key;
        }
    }
}
