package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import storefront.ApiModels;

/**
 * Kind 0 (MultiTargetCallback): the checkout, read again with the chosen address, is kept and the
 * address screen goes on to the next step. The showcase helper of this name is analytics2.ShowcaseRenderer.
 */
public final class ProductListFragmentHelper implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final Object[] results;
    public final int kind;

    public ProductListFragmentHelper(CommonChooseAdressActivity activity, Object[] results, int kind) {
        this.activity = activity;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (results.length > 0 && results[0] instanceof ApiModels.Checkout) {
            BelritoApplication.instance.checkout = (ApiModels.Checkout) results[0];
        }
        activity.onCheckoutStep(activity.source);
    }
}
