package com.belrito;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The start authenticates, loads the initial data and ends in the update alert (the build is past its expiry). */
    @Test
    public void startEndsInTheUpdateAlert() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        String message = RuntimeEnvironment.getApplication().getString(R.string.application_alert_message_current_version);
        Dialog alert = awaitDialogShowing(message);
        assertNotNull("no update alert after the backend answered", alert);
        assertTrue(alert.isShowing());
        assertNotNull(BelritoApplication.instance.accessToken);
        assertNotNull(BelritoApplication.instance.preferences.getString("initialDataJson", null));
    }

    /** Without a network the start shows the no-connection dialog instead of authenticating. */
    @Test
    public void withoutNetworkTheStartShowsTheNoConnectionDialog() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        String message = RuntimeEnvironment.getApplication().getString(R.string.application_alert_message_no_internet_content);
        Dialog dialog = awaitDialogShowing(message);
        assertNotNull("no no-connection dialog", dialog);
        assertTrue(BelritoApplication.instance.accessToken == null);
    }

    /** Idles the main looper while the backend answers on its own thread, until a dialog shows the text. */
    private static Dialog awaitDialogShowing(String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null
                    && contains(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
