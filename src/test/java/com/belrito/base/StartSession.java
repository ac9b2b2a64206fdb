package com.belrito.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.SplashActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.shopify.ShopManager;
import io.swagger.client.model.InitialDataConfigDto;

/** Runs the app's start (SplashActivity, ShopManager) until the backend session and the initial data are kept. */
public final class StartSession {

    private StartSession() {
    }

    public static boolean run() throws InterruptedException {
        return run(null);
    }

    public static boolean run(Intent launch) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return UiWait.until(() -> BelritoApplication.instance.accessToken != null
                && BelritoApplication.instance.preferences.getString("initialDataJson", null) != null);
    }

    /**
     * What ShopManager.applyInitialData runs once the expiry check passes (applyCheckedInitialData), which carries
     * the start on to the app entry, with the launcher's own ShopManager, so the values the launcher was opened with
     * (a push's or a link's) go to the first screen. Gives the intent of the first screen the splash starts, or null.
     */
    public static Intent openBehindTheCheck(SplashActivity splash, InitialDataConfigDto data) throws InterruptedException {
        ShopManager manager = splash.manager;
        manager.loadedTypes = new ArrayList<>(); // as startSession sets it
        manager.applyCheckedInitialData(data, data.getAppConfig(), data.getThemeConfig());
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The start, then the way behind the expiry check: gives the intent of the first screen, or null. */
    public static Intent behindTheCheck() throws InterruptedException {
        return behindTheCheck(null);
    }

    /** The same for a launcher opened with this intent (a tapped push's extras, a link's data), or a plain one for null. */
    public static Intent behindTheCheck(Intent launch) throws InterruptedException {
        if (!run(launch)) {
            return null;
        }
        SplashActivity splash = (SplashActivity) ShopManager.appContext;
        InitialDataConfigDto data = splash.manager.buildGson()
                .fromJson(BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        return openBehindTheCheck(splash, data);
    }
}
