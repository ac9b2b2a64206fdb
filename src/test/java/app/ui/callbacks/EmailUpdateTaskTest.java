/*
 * A Robolectric test creates a checkout with no e-mail and waits with UiWait.until until the
 * application holds it. It then builds the checkout activity, fills the shipping fragment's fields
 * and presses continue. Finally it waits for the fragment's emailUpdated flag and checks that the
 * typed e-mail is in the shared preferences and on the checkout.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.shopify.ResultCallback;
import app.shopify.ShopifyApi;

@RunWith(RobolectricTestRunner.class)
public class EmailUpdateTaskTest {

    /** A new e-mail typed in the shipping step changes the checkout's e-mail and is kept as the customer's e-mail. */
    @Test
    public void shippingStepChangesTheEmail() throws InterruptedException {
        BelritoApplication.instance.checkout = null;
        // The callback is empty; completion is detected through the application's checkout field
        // instead.
        ShopifyApi.createCheckout(null, new ResultCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
            }
        });
        assertTrue("no checkout", UiWait.until(() -> BelritoApplication.instance.checkout != null));

        CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class).setup().get();
        // Runs main-thread work posted during setup before the fragment and its fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        CommonShippingFragment shipping = activity.shippingFragment;
        shipping.firstNameInput.setText("Ada");
        shipping.lastNameInput.setText("Lovelace");
        shipping.address1Input.setText("12 St James's Square");
        shipping.cityInput.setText("London");
        shipping.zipInput.setText("SW1Y 4JH");
        shipping.phoneInput.setText("+442071234567");
        shipping.emailInput.setText("ada@example.org");
        shipping.continueButton.performClick();

        // Waits for the flag the fragment sets, since the update answers asynchronously after the
        // click.
        assertTrue("the e-mail was not changed", UiWait.until(() -> shipping.emailUpdated));
        assertEquals("ada@example.org", BelritoApplication.instance.preferences.getString("email", null));
        assertEquals("ada@example.org", BelritoApplication.instance.checkout.getEmail());
    }
}
