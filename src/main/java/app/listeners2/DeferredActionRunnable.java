/*
 * Runnable whose kind number, fixed at construction, picks one deferred UI step: reload addresses,
 * hide a progress indicator, re-enable the shipping checkout, show a toast, run a wrapped
 * runnable, or finish the cart after an order completes. The target's type must fit the kind,
 * since run casts it.
 */
package app.listeners2;

import android.view.View;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import analytics2.CartWebViewClient;
import app.tasks.DeferredCallback;
import app.shopify.ShopManager;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity addressActivity = (CommonChooseAdressActivity) this.target;
                addressActivity.loadAddresses();
                return;
            case 1:
                ((BelritoBaseActivity) this.target).hideProgress();
                return;
            case 2:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                // The fragment's host is cast to the checkout activity, so this kind assumes the
                // fragment is attached there; with no host, reading progressLayout throws.
                commonShippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            case 3:
                AppUtils.showToast(ShopManager.appContext, (String) this.target);
                return;
            case 4:
                final Runnable runnable = (Runnable) this.target;
                // Kind 4 accepts a null target and then does nothing.
                if (runnable != null) {
                    runnable.run();
                }
                return;
            default:
                CartWebViewClient cartWebViewClient = (CartWebViewClient) this.target;
                // Cart state is cleared before the order success alert is shown. The alert's
                // callback is a DeferredCallback of kind 2 on the same web view client, and
                // cartSynced is set last.
                AppUtils.setCartId(null);
                BelritoApplication.instance.resetCart();
                new BasketDialogHelper(cartWebViewClient.activity).showOrderSuccessAlert(new DeferredCallback(cartWebViewClient, 2));
                cartWebViewClient.cartSynced = true;
                return;
        }
    }
}
