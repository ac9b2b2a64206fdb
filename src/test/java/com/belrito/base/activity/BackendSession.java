package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.SplashActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the tests of the backend's screens share: a session begun by the app's own start, and waiting for answers. */
final class BackendSession {

    private BackendSession() {
    }

    /** Runs the start until the backend has authenticated the app and its initial data is loaded. */
    static void start() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> BelritoApplication.instance.accessToken != null
                && BelritoApplication.instance.preferences.getString("initialDataJson", null) != null);
    }

    /** Whether the view or one inside it is a text view showing the text. */
    static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Idles the main looper while the servers answer on their own threads, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
