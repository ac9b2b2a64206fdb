package app.ui.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;

import analytics2.CartWebViewClient;

/**
 * The app's merged delayed lambdas. Kind 3: a second after the e-mail change the checkout's
 * loading view hides again. Kind 4: two seconds after the thank-you page the cart is synced.
 */
public final class LoadingFollowUpTask implements Runnable {
    public final Object target;
    public final int kind;

    public LoadingFollowUpTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ReceiveValueCallback callback = (ReceiveValueCallback) target;
                ((CommonCheckoutActivity) callback.holder.owner.fragment.getActivity())
                        .loadingView.setVisibility(View.GONE);
                return;
            default:
                ((CartWebViewClient) target).syncCart();
        }
    }
}
