/*
 * Robolectric tests that drive a signed-in customer from the basket through the shipping form, the
 * rate picker and the review to the shop's web payment page. Each step's activity is built by hand
 * from the intent the previous screen recorded, and results are passed back with receiveResult.
 * The shared checkout lives in BelritoApplication.instance, so assertions read prices and shipping
 * lines from it as well as from the review's text views. The first test also checks that the order
 * reaches the analytics trackers and the orders page; the second checks which review rows appear
 * when there is a gift card but no discount code.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.openCatalogueBasket;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import storefront.ApiModels;
import storefront.server.StorefrontServer;

@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {

    /**
     * Signed in behind the check: the shipping step refuses a form with an empty field, writes a full one to the
     * storefront checkout (which then takes its first rate), the rate screen opens and another rate is chosen; the
     * review shows the checkout's totals. Send opens the shop's payment page: left without an order, the review
     * shows the error and Send works again; paid, the thank-you sends the purchase to the switched-on trackers and
     * the orders page opens with the order.
     */
    @Test
    public void shippingRateReviewAndOrderPlaced() throws Exception {
        // Every step after this needs a session that is behind the check and signed in, so both
        // happen before the basket is opened.
        StartSession.behindTheCheck();
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        CommonBasketActivity basket = openCatalogueBasket();
        basket.checkoutButton.performClick();
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        shadowOf(basket).clearNextStartedActivities(); // the screens' intents are kept app-wide
        basket.findViewById(R.id.basketAddPromoTv).performClick(); // on the checkout just made
        basket.promoInput.setText("WELCOME10");
        basket.findViewById(R.id.basketPromoApplyBtn).performClick();
        // Once the code is accepted it appears in the application's discountCodes set; the wait
        // makes sure the gift card is applied only after that.
        waitFor(() -> BelritoApplication.instance.discountCodes.contains("WELCOME10"));
        basket.giftCardInput.setText("GIFT-0000-1234");
        basket.findViewById(R.id.basketGiftCardApplyBtn).performClick();
        waitFor(() -> basket.giftCardList.getChildCount() == 1);

        // The checkout activity is built without an intent, so it reads the checkout from
        // application state; idling the main looper lets its first fragment attach before
        // shippingFragment is read.
        CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonShippingFragment shipping = activity.shippingFragment;
        // The zip code is left out on purpose, so that the first Continue is refused.
        fillShipping(shipping); // all but the zip code
        shipping.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shipping.continueButton.isEnabled());
        // The rejected form shows a dialog and keeps Continue enabled, and no shipping address is
        // written to the checkout.
        assertNull(BelritoApplication.instance.checkout.getShippingAddress());
        ShadowDialog.getLatestDialog().dismiss();

        shipping.zipInput.setText("62701");
        shipping.continueButton.performClick();
        // The checkout is written once the shipping line is set; the storefront picks its first
        // rate, whose handle starts with "standard".
        waitFor(() -> BelritoApplication.instance.checkout.getShippingLine() != null);
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        assertTrue(checkout.getShippingLine().getHandle().startsWith("standard"));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        CommonSelectShippingActivity rates = Robolectric.buildActivity(CommonSelectShippingActivity.class, next).setup().get();
        RecyclerView list = rates.findViewById(R.id.selectShippingRv);
        UiWait.layout(list);
        // The demo storefront offers two rates for this address; position 1 is the second one,
        // which the assertion after the result expects to start with "express".
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        rates.findViewById(R.id.selectShippingBtn).performClick();
        assertEquals(500, shadowOf(rates).getResultCode());
        // The rates screen's result code, 500, and its intent are passed back unchanged, as
        // Android would do; this moves the checkout activity on to the review fragment.
        shadowOf(activity).receiveResult(next, 500, shadowOf(rates).getResultIntent());
        waitFor(() -> activity.reviewFragment != null && activity.reviewFragment.isAdded());
        assertTrue(BelritoApplication.instance.checkout.getShippingLine().getHandle().startsWith("express"));
        CommonReviewFragment review = activity.reviewFragment;
        assertEquals("$129.00", review.subtotalText.getText().toString());
        // The storefront's subtotalPrice already has the 10% code taken off (129.00 - 12.90 =
        // 116.10), while the review's subtotal row shows the line-items subtotal of 129.00.
        assertEquals("116.10", BelritoApplication.instance.checkout.getSubtotalPrice().getAmount()); // after the discount
        assertEquals("129.00", BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount());
        assertEquals("$15.00", review.shippingPriceText.getText().toString());
        assertEquals("-$12.90", review.discountText.getText().toString());
        assertEquals("-$25.00", review.giftCardText.getText().toString());
        assertEquals("$106.10", review.totalText.getText().toString()); // 129 - 10% + 15 - 25

        review.sendButton.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class, page).setup().get();
        // Send opens the web checkout activity on the checkout's own webUrl, not a different
        // payment address.
        assertEquals(checkout.getWebUrl(), shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.webCheckoutCloseIv).performClick(); // left without paying
        // Closing the page passes back the web activity's result code with no data; the review
        // must then show the error dialog and enable Send again.
        shadowOf(activity).receiveResult(page, shadowOf(web).getResultCode(), null);
        waitFor(review.sendButton::isEnabled);
        assertTrue(UiWait.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "An error has occurred"));
        ShadowDialog.getLatestDialog().dismiss();

        // The app config cached in preferences is rewritten to turn on four trackers, and Adjust
        // gets an event token for order_created. commit() writes at once, so the new config is
        // stored before the second Send.
        JSONObject data = new JSONObject(BelritoApplication.instance.preferences.getString("initialDataJson", null));
        // org.json accepts these unquoted keys and values, so the array parses as four objects.
        data.getJSONObject("appConfig").put("integrations", new JSONArray("[{key:firebase,enabled:true},{key:appsflyer,enabled:true},"
                + "{key:facebook,enabled:true},{key:adjust,enabled:true,parameters:{eventTokens:{order_created:tok-order}}}]"));
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", data.toString()).commit();
        review.sendButton.performClick();
        page = shadowOf(activity).getNextStartedActivity();
        web = Robolectric.buildActivity(CommonWebCheckoutActivity.class, page).setup().get();
        // This mutation completes the checkout on the test server directly, standing in for the
        // payment the page would make.
        StorefrontServer.get().execute("mutation{checkoutCompleteWithTokenizedPaymentV3(checkoutId:\"" + checkout.getId()
                + "\",payment:{}){checkout{id}}}"); // the page pays
        // A page load ending in /thank_you is what the web client reacts to as a paid order.
        web.client.onPageFinished(web.webView, checkout.getWebUrl() + "/thank_you");
        // Three seconds of looper time let the delayed order lookup and tracker calls run before
        // the logged events are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<FirebaseAnalytics.LoggedEvent> firebase = FirebaseAnalytics.getInstance(web).getLoggedEvents();
        assertEquals("purchase", firebase.get(firebase.size() - 1).name);
        // 131.10 is the discounted subtotal 116.10 plus 15.00 shipping. It is the amount before
        // the 25.00 gift card, not the 106.10 total shown on the review.
        assertEquals(131.10, firebase.get(firebase.size() - 1).params.getDouble("value"), 0.001);
        List<AppsFlyerLib.LoggedEvent> appsFlyer = AppsFlyerLib.getInstance().getLoggedEvents();
        assertEquals(131.10, (double) appsFlyer.get(appsFlyer.size() - 1).values.get("af_revenue"), 0.001);
        // Adjust receives the value as a callback-parameter string, and 131.10 appears there as
        // "131.1".
        assertEquals("131.1", Adjust.getTrackedEvents().get(Adjust.getTrackedEvents().size() - 1).getCallbackParameters().get("value"));
        assertEquals(131.10, (double) AppEventsLoggerImpl.PURCHASES.get(AppEventsLoggerImpl.PURCHASES.size() - 1)[1], 0.001);
        UiWait.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick(); // order placed
        waitFor(web::isFinishing);

        // Passing back the paid page's result makes the checkout activity start the main screen
        // with from=review.
        shadowOf(activity).receiveResult(page, shadowOf(web).getResultCode(), null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("review", main.getStringExtra("from"));
        // The test does not name the main activity's class; it is built from the component name
        // the intent carries.
        Activity home = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommonOrderFragment orders = (CommonOrderFragment) ((com.belrito.base.activity.BelritoBaseActivity) home)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        // Only the order placed here should be listed, so the wait is for exactly one item.
        waitFor(() -> orders.recyclerView.getAdapter() != null && orders.recyclerView.getAdapter().getItemCount() == 1);
        UiWait.layout(orders.recyclerView);
        assertTrue(UiWait.contains(orders.recyclerView.getChildAt(0), "$131.10"));
    }

    /**
     * A gift card and no discount code (the basket starts without the app's code): the review shows the gift card's
     * row and the struck-through full total, but no discount row.
     */
    @Test
    public void giftCardWithoutCodeShowsNoDiscountRow() throws Exception {
        StartSession.behindTheCheck();
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        // No promo code is applied here, so the checkout has no discount.
        CommonBasketActivity basket = openCatalogueBasket(); // drops the app config's WELCOME10
        basket.giftCardInput.setText("GIFT-0000-1234");
        basket.findViewById(R.id.basketGiftCardApplyBtn).performClick();
        waitFor(() -> basket.giftCardList.getChildCount() == 1);

        CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonShippingFragment shipping = activity.shippingFragment;
        fillShipping(shipping);
        shipping.zipInput.setText("62701");
        shipping.continueButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        CommonSelectShippingActivity rates = Robolectric.buildActivity(CommonSelectShippingActivity.class, next).setup().get();
        // Pressing the button without tapping a row keeps the first rate, the one the storefront
        // already chose.
        rates.findViewById(R.id.selectShippingBtn).performClick(); // the first rate, as taken
        shadowOf(activity).receiveResult(next, shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());
        waitFor(() -> activity.reviewFragment != null && activity.reviewFragment.isAdded());
        CommonReviewFragment review = activity.reviewFragment;
        // The review fills its price rows after the checkout loads; waiting for a non-empty total
        // means the visibility checks below see the final state.
        waitFor(() -> review.totalText.getText().length() > 0);
        assertEquals("-$25.00", review.giftCardText.getText().toString());
        assertEquals(View.VISIBLE, review.giftCardLayout.getVisibility());
        assertEquals(View.VISIBLE, review.oldTotalText.getVisibility());
        // The discount text is used as the failure message, so a stray discount row shows what it
        // contained.
        assertTrue(review.discountText.getText().toString(), review.discountLayout.getVisibility() != View.VISIBLE);
    }

    /**
     * Fills every required field except the zip code; each caller sets the zip itself when the
     * form should pass.
     */
    private static void fillShipping(CommonShippingFragment shipping) {
        shipping.firstNameInput.setText("Ada");
        shipping.lastNameInput.setText("Lovelace");
        shipping.address1Input.setText("12 Analytical Row");
        shipping.cityInput.setText("Springfield");
        shipping.phoneInput.setText("+15555550100");
    }
}
