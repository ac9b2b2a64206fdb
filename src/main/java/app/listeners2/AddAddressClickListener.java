package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * "Add a new address" on the address chooser: opens the address form of the checkout.
 */
public final class AddAddressClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    public final int kind;

    public AddAddressClickListener(CommonChooseAdressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CommonCheckoutActivity.class);
        intent.putExtra("from", activity.from);
        // From the address book, ShippingCheckoutRunnable takes the saved address back to this list, which reads it.
        intent.putExtra("openedFromCart", true);
        activity.startActivityForResult(intent, CommonChooseAdressActivity.REQUEST_CODE);
    }
}
