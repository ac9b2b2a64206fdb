package com.belrito.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.shopify.ShopifyApi;

/** Idles the main looper while the in-process servers answer on their own threads. */
public final class UiWait {

    private UiWait() {
    }

    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The latest dialog once it shows the text, or null. */
    public static Dialog dialogShowing(String text) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null
                    && contains(dialog.getWindow().getDecorView(), text)) {
                found[0] = dialog;
                return true;
            }
            return false;
        });
        return found[0];
    }

    public static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    /** Logs the customer in through the login screen's own call and waits for the stored customer. */
    public static boolean logIn(String email, String password) throws InterruptedException {
        boolean[] done = new boolean[2];
        ShopifyApi.loginCustomer(email, password, (success, args) -> {
            done[1] = success;
            done[0] = true;
        });
        until(() -> done[0]);
        return done[1];
    }
}
