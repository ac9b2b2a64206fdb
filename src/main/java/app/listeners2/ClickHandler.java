/*
 * Dispatches a click to one of three screens by kind. Kind 0 hands the selected shipping rate back
 * to the screen that started CommonSelectShippingActivity and closes it. Kind 1 sets the app-wide
 * shipping mode and swaps the shipping fragment from its first layout to its second. Every other
 * kind delegates to the category fragment's own click handling.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import analytics2.ParamsBuilder;
import storefront.ApiModels;

/**
 * Click listener whose action is chosen by {@code kind}.
 *
 * Modes:
 *   0          // CommonSelectShippingActivity: returns the selected shipping rate
 *   1          // CommonShippingFragment: switches to the second layout
 *   2          // Theme5CategoryFragment
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The rate comes from selectedShippingRate, which the rate list's click listener
                // sets; it goes into the result without any check.
                CommonSelectShippingActivity activity = (CommonSelectShippingActivity) target;
                Intent intent = activity.getIntent();
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                ApiModels.ShippingOption shippingOption =
                        activity.selectedShippingRate;
                paramsBuilder.params.put("shipppingRate", shippingOption);
                // The result reuses the activity's own launch intent and puts the built params
                // under the same "shipppingRate" key, with result code 500. Whoever reads the
                // result must match both the code and the key exactly as written.
                activity.setResult(
                        500, intent.putExtra("shipppingRate", paramsBuilder.build()));
                activity.finish();
                return;
            }
            case 1: {
                CommonShippingFragment activity = (CommonShippingFragment) target;
                // Mode 1 is recorded on the application before the views change. After the swap,
                // each layout is rebound with its own stored input view and value.
                BelritoApplication.instance.shippingMode = 1;
        activity.firstLayout.setVisibility(View.GONE);
        activity.secondLayout.setVisibility(View.VISIBLE);
        activity.bindFirstLayout(activity.firstInput, activity.firstValue);
        activity.bindSecondLayout(activity.secondInput, activity.secondValue);

                return;
            }
            // Any kind other than 0 or 1 lands here, so in that case the target must be a
            // Theme5CategoryFragment.
            default: {
                Theme5CategoryFragment activity = (Theme5CategoryFragment) target;
                activity.handleClick();
                return;
            }
        }
    }
}
