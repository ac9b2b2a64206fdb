package com.belrito.base.activity;

import static com.belrito.base.activity.CommonBasketActivityTest.openCatalogueBasket;
import static com.belrito.base.activity.CommonBasketActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import storefront.ApiModels;

@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {

    /**
     * The shipping step refuses a form with an empty field, writes a full one to the storefront
     * checkout (which then takes its first rate), the rate screen opens and another rate is chosen.
     */
    @Test
    public void shippingAddressSavedAndRateChosen() {
        CommonBasketActivity basket = openCatalogueBasket();
        basket.checkoutButton.performClick();
        waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
        shadowOf(basket).clearNextStartedActivities(); // the screens' intents are kept app-wide

        CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonShippingFragment shipping = activity.shippingFragment;
        shipping.firstNameInput.setText("Ada");
        shipping.lastNameInput.setText("Lovelace");
        shipping.address1Input.setText("12 Analytical Row");
        shipping.cityInput.setText("Springfield");
        shipping.phoneInput.setText("+15555550100");
        shipping.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shipping.continueButton.isEnabled());
        assertNull(BelritoApplication.instance.checkout.getShippingAddress());
        ShadowDialog.getLatestDialog().dismiss();

        shipping.zipInput.setText("62701");
        shipping.continueButton.performClick();
        waitFor(() -> BelritoApplication.instance.checkout.getShippingLine() != null);
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        assertTrue(checkout.getShippingLine().getHandle().startsWith("standard"));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        CommonSelectShippingActivity rates = Robolectric.buildActivity(CommonSelectShippingActivity.class, next).setup().get();
        RecyclerView list = rates.findViewById(R.id.selectShippingRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        rates.findViewById(R.id.selectShippingBtn).performClick();
        assertEquals(500, shadowOf(rates).getResultCode());
        shadowOf(activity).receiveResult(next, 500, shadowOf(rates).getResultIntent());
        waitFor(() -> BelritoApplication.instance.checkout.getShippingLine().getHandle().startsWith("express"));
        assertEquals(129.0 + 15.0, Double.parseDouble(BelritoApplication.instance.checkout.getTotalPrice().getAmount()), 0.001);
    }
}
