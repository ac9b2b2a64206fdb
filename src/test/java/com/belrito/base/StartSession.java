package com.belrito.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.R;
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
        Robolectric.buildActivity(SplashActivity.class).setup();
        return UiWait.until(() -> BelritoApplication.instance.accessToken != null
                && BelritoApplication.instance.preferences.getString("initialDataJson", null) != null);
    }

    /**
     * What ShopManager.applyInitialData runs once the expiry check passes (applyCheckedInitialData), which carries
     * the start on to the app entry. Gives the intent of the first screen the splash starts, or null.
     */
    public static Intent openBehindTheCheck(SplashActivity splash, InitialDataConfigDto data) throws InterruptedException {
        ShopManager manager = new ShopManager(splash, splash.getString(R.string.shop_key), null, null, null, null, null, false, null, splash);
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
        if (!run()) {
            return null;
        }
        SplashActivity splash = (SplashActivity) ShopManager.appContext;
        InitialDataConfigDto data = new ShopManager(splash, splash.getString(R.string.shop_key), null, null, null, null, null, false, null, splash).buildGson()
                .fromJson(BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        return openBehindTheCheck(splash, data);
    }
}
