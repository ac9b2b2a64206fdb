/*
 * Runs a small UI action chosen by kind, casting the untyped target in each branch. Kind 0 hides
 * the loading view of the checkout activity that hosts a shipping fragment, kind 1 shows a message
 * string through AppUtils.notifyUser with ShopManager's app context, and any other kind refreshes
 * a Theme5MainActivity.
 */
package app.ui.callbacks;

import android.view.View;

import analytics2.AppUtils;

import app.shopify.ShopManager;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

public final class ShippingUiTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target type must match kind: a CommonShippingFragment for 0, a String for 1, a
     * Theme5MainActivity for any other value.
     */
    public ShippingUiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The fragment must be attached to a CommonCheckoutActivity when this runs, since
                // its activity is cast with no null check.
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                ((CommonCheckoutActivity) fragment.getActivity()).loadingView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                String msg = (String) target;
                AppUtils.notifyUser(ShopManager.appContext, msg);
                break;
            }
            default: {
                Theme5MainActivity activity = (Theme5MainActivity) target;
                activity.refreshContent();
                break;
            }
        }
    }
}
