package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.openCatalogueBasket;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics2.AppUtils;
import app.model.AppConfigModel;
import io.realm.Realm;
import storefront.server.DeliveryOptionsServer;

@RunWith(RobolectricTestRunner.class)
public class CommonChooseAdressActivityTest {

    private static void storeLocalPickUp(boolean enabled) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppConfigModel.class);
        if (enabled) {
            AppConfigModel config = new AppConfigModel();
            config.setLocalPickupEnabled(true);
            realm.copyToRealmOrUpdate(config);
        }
        realm.commitTransaction();
    }

    /** With local pick-up on, the checkout's pick-up locations are listed and a tap chooses one. */
    @Test
    public void localPickUpChosen() throws Exception {
        DeliveryOptionsServer server = DeliveryOptionsServer.start();
        System.setProperty("storefront.host", server.getBaseUrl());
        storeLocalPickUp(true);
        AppUtils.clearSelectedPickUp();
        try {
            CommonBasketActivity basket = openCatalogueBasket();
            basket.checkoutButton.performClick();
            waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);

            CommonChooseAdressActivity activity = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, activity.pickupAndShippingSectionRootLy.getVisibility());
            waitFor(() -> activity.pickUpRecycler.getAdapter().getItemCount() == 2);
            assertEquals("springfield-downtown", AppUtils.getSelectedPickUpHandle());

            activity.sectionPickUpLy.performClick();
            assertEquals(View.VISIBLE, activity.pickUpListRv.getVisibility());
            activity.pickUpListRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            activity.pickUpListRv.layout(0, 0, 1080, 1920);
            activity.pickUpListRv.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("springfield-riverside", AppUtils.getSelectedPickUpHandle());
        } finally {
            storeLocalPickUp(false);
            System.clearProperty("storefront.host");
            server.stop();
        }
    }
}
