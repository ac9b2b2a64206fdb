/*
 * Handles the value returned by a script run in the shipping web view, ignoring the value itself.
 * It makes the web layout visible and, if the email was just updated, shows the checkout
 * activity's loading view, schedules LoadingFollowUpTask for one second later and starts a
 * checkout sync.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import analytics2.AppUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;

public class ReceiveValueCallback implements ValueCallback<String> {
    public final ShippingWebClient.ShippingHolder holder;

    public ReceiveValueCallback(ShippingWebClient.ShippingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceiveValue(String value) {
        holder.owner.fragment.webLayout.setVisibility(View.VISIBLE);
        if (holder.owner.fragment.emailUpdated) {
            ((CommonCheckoutActivity) holder.owner.fragment.getActivity())
                    .loadingView.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's looper; WebView returns script results
            // on the UI thread, so the follow-up runs there 1000 ms after the sync has started.
            new Handler().postDelayed(new LoadingFollowUpTask(this, 3), 1000);
            AppUtils.syncCheckout(BelritoApplication.instance.checkout);
        }
    }
}
