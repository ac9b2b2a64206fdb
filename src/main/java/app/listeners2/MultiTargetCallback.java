/*
 * Result and Volley error callback whose meaning depends on a type code and an untyped target. It
 * applies a shipping rate, hands login checkout results to the UI thread or loads address data. A
 * Volley error is reported as a failed result, so for that path the target must implement
 * ResultCallback.
 */
package app.listeners2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import storefront.ApiModels;
import app.shopify.ResultCallback;
import app.shopify.ValueCallback2;

import java.util.List;

public final class MultiTargetCallback implements ValueCallback2, Response.ErrorListener {
    public final Object target;
    public final int type;

    public MultiTargetCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(final boolean b, final Object[] array) {
        switch (this.type) {
            default:
                // Selects the first shipping option when the call succeeded with a non-empty list.
                // Otherwise it posts a failure task, which is skipped when the fragment is
                // detached and getActivity returns null.
                if (b && !((List) array[0]).isEmpty()) {
                    ((CommonShippingFragment) this.target).selectShippingRate((ApiModels.ShippingOption) ((List) array[0]).get(0));
                } else if (((CommonShippingFragment) this.target).getActivity() != null) {
                    ((CommonShippingFragment) this.target).getActivity().runOnUiThread(new app.ui.callbacks.ShippingRequestFailedTask((CommonShippingFragment) this.target, array, 3));
                }

                break;
            case 1:
                ((CommonLoginActivity) this.target).runOnUiThread(new CheckoutTask((CommonLoginActivity) this.target, b, 0));
                break;
            case 0:
                // A null array counts as a failure, so onLoadFailed is called both for
                // unsuccessful calls and for a null result array.
                if (b && array != null) {
                    ((CommonChooseAdressActivity) this.target).runOnUiThread(new ProductListFragmentHelper((CommonChooseAdressActivity) this.target, array, 0));
                    break;
                }

                ((CommonChooseAdressActivity) this.target).onLoadFailed();
                break;
        }
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        ((ResultCallback) this.target).onResult(false);
    }
}
