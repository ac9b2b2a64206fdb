package app.address;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.shopify.ValueCallback2;

/**
 * The checkout read again after the chosen address was written to it: the address step goes on,
 * or reports the failure.
 */
public final class AddressSelectionListener implements ValueCallback2 {
    public final CommonChooseAdressActivity activity;
    public final String step;

    public AddressSelectionListener(CommonChooseAdressActivity activity, String step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> {
            if (success) {
                activity.continueWithAddress(step);
            } else {
                activity.handleFailure();
            }
        });
    }
}
