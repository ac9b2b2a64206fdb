package com.belrito.base;

import com.belrito.BelritoApplication;
import com.belrito.SplashActivity;

import org.robolectric.Robolectric;

/** Runs the app's start (SplashActivity, ShopManager) until the backend session and the initial data are kept. */
public final class StartSession {

    private StartSession() {
    }

    public static boolean run() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return UiWait.until(() -> BelritoApplication.instance.accessToken != null
                && BelritoApplication.instance.preferences.getString("initialDataJson", null) != null);
    }
}
