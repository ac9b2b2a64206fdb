/*
 * Drives a basket through checkout into the web checkout screen and checks that only a thank-you
 * page empties the cart. Static helpers of CommonBasketActivityTest open a basket that holds
 * items. The checkout's web address is read from the application instance after the checkout
 * button has started the next screen. Page-finished events are then fed straight to the screen's
 * web client, with no real pages loaded.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.openCatalogueBasket;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.belrito.BelritoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommonWebCheckoutActivityTest {

    /** A checkout page keeps the basket; the thank-you page clears it and shows the order-success alert. */
    @Test
    public void thankYouPageClearsTheBasket() {
        CommonBasketActivity basket = openCatalogueBasket();
        basket.checkoutButton.performClick();
        // The next screen may start later than the click, so this polls until an intent is
        // recorded before the checkout address is read.
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        String webUrl = BelritoApplication.instance.checkout.getWebUrl();

        CommonWebCheckoutActivity activity = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        assertEquals(webUrl, shadowOf(activity.webView).getLastLoadedUrl());
        activity.client.onPageFinished(activity.webView, webUrl + "?step=payment_method");
        // Real time passes first, then the main looper runs three simulated seconds. Any delayed
        // work that the payment step posts has therefore run before the cart is checked.
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(BelritoApplication.instance.isCartEmpty());

        // Only an address ending in /thank_you is expected to clear the cart, set loaded and show
        // the success dialog.
        activity.client.onPageFinished(activity.webView, webUrl + "/thank_you");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(BelritoApplication.instance.isCartEmpty());
        assertTrue(activity.client.loaded);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
