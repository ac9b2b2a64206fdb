/*
 * Robolectric test that points the storefront at a local delivery-options server and runs a
 * signed-in checkout with local pick-up. The basket's checkout must open the address screen, which
 * lists the saved address and two pick-up locations and starts with the first one selected. A tap
 * on the second location changes the handle held in AppUtils. Next then goes to the pick-up
 * screen, which selects that handle on its page by JavaScript and finishes; its result leads on to
 * the web checkout.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.openCatalogueBasket;
import static com.belrito.base.activity.CommonBasketActivityTest.shows;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import analytics2.AppUtils;
import storefront.server.DeliveryOptionsServer;

@RunWith(RobolectricTestRunner.class)
public class CommonChooseAdressActivityTest {

    /**
     * Behind the check, the demo shop's checkout is native with local pick-up: the signed-in customer's checkout
     * opens the address step, which lists the saved address and the checkout's pick-up locations; a tap chooses one,
     * and Next takes it on the checkout page (the pick-up screen), where the checkout goes on.
     */
    @Test
    public void savedAddressAndLocalPickUpChosen() throws Exception {
        // The server is started before the session so every storefront request in this test goes
        // to it; the finally block stops it even when an assertion fails.
        DeliveryOptionsServer server = DeliveryOptionsServer.start();
        // System properties are JVM-wide, so this host is cleared in finally to keep it from
        // affecting later tests in the same run.
        System.setProperty("storefront.host", server.getBaseUrl());
        // The selected pick-up is cleared first, so the handle read after loading must come from
        // this screen's default choice.
        AppUtils.clearSelectedPickUp();
        try {
            StartSession.behindTheCheck();
            assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
            CommonBasketActivity basket = openCatalogueBasket();
            basket.checkoutButton.performClick();
            waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
            Intent next = shadowOf(basket).getNextStartedActivity();
            // With native checkout and local pick-up, the basket goes to the address screen rather
            // than straight to the web page.
            assertEquals(CommonChooseAdressActivity.class.getName(), next.getComponent().getClassName());

            CommonChooseAdressActivity activity = Robolectric.buildActivity(CommonChooseAdressActivity.class, next).setup().get();
            waitFor(() -> activity.addressRecycler != null && activity.addressRecycler.getAdapter().getItemCount() == 1);
            UiWait.layout(activity.addressRecycler);
            assertTrue(shows(activity.addressRecycler, "1 Main Street"));
            assertEquals(View.VISIBLE, activity.pickupAndShippingSectionRootLy.getVisibility());
            waitFor(() -> activity.pickUpRecycler.getAdapter().getItemCount() == 2);
            // Loading the two locations selects the first one, springfield-downtown, before any
            // tap.
            assertEquals("springfield-downtown", AppUtils.getSelectedPickUpHandle());

            activity.sectionPickUpLy.performClick();
            assertEquals(View.VISIBLE, activity.pickUpListRv.getVisibility());
            UiWait.layout(activity.pickUpListRv);
            // Position 1 is the second location, so the stored handle becomes
            // springfield-riverside.
            activity.pickUpListRv.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("springfield-riverside", AppUtils.getSelectedPickUpHandle());

            activity.nextBtn.performClick(); // pick-up chosen: Next opens the pick-up screen, which takes it on the checkout page
            Intent pickUp = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonPickUpActivity.class.getName(), pickUp.getComponent().getClassName());
            CommonPickUpActivity screen = Robolectric.buildActivity(CommonPickUpActivity.class, pickUp).setup().get();
            screen.findViewById(R.id.pickUpConfirmBtn).performClick();
            ShadowWebView page = shadowOf(screen.webView);
            // The script sent to the page picks the option whose value is the chosen handle.
            assertTrue(page.getLastEvaluatedJavascript().contains("[value=\"springfield-riverside\"]"));
            // Calling the recorded callback stands in for the page's reply; with "null" the screen
            // finishes.
            page.getLastEvaluatedJavascriptCallback().onReceiveValue("null"); // the page's answer
            assertTrue(screen.isFinishing());
            shadowOf(activity).receiveResult(pickUp, shadowOf(screen).getResultCode(), null);
            // The pick-up screen's result code is passed back, and the address screen then opens
            // the web checkout.
            assertEquals(CommonWebCheckoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("storefront.host");
            server.stop();
        }
    }
}
