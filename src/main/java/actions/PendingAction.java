package actions;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;

import analytics2.BooleanListener;
import app.shopify.ShopManager;
import app.shopify.ValueCallback2;
import app.ui.callbacks.ShippingErrorTask;
import events.ShippingEvent;
import shippingtasks.ShippingFailureTask;
import storefront.ApiModels;

/**
 * Continues after an earlier step: as the shipping step's callback of the customer's default
 * address update (target CommonShippingFragment, arg the new address's result), or as the
 * start's market load (target ShopManager, arg the market code), which goes on like the default
 * market's listener.
 */
public final class PendingAction implements ValueCallback2, BooleanListener {
    public final Object target;
    public final Object arg;

    public PendingAction(Object target, Object arg) {
        this.target = target;
        this.arg = arg;
    }

    /** The default address was written: it becomes the customer's address and the checkout goes on to shipping. */
    @Override
    public void onResult(boolean success, Object... results) {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        Object[] created = (Object[]) arg;
        if (success) {
            BelritoApplication.instance.customerAddress = (ApiModels.Address) created[0];
            EventBus.getDefault().post(new ShippingEvent("shipping"));
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingFailureTask(fragment, results, 2));
        }
    }

    @Override
    public void onResult(boolean success) {
        ShopManager manager = (ShopManager) target;
        new Handler(Looper.getMainLooper()).post(new ShippingErrorTask(manager, (String) arg, 1));
    }
}
