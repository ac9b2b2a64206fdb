/*
 * Runs on the UI thread after a login step to decide whether to continue to checkout. Kind 0 hides
 * the login screen's progress layout; when proceed is true, it opens either the web checkout or
 * the address chooser and finishes the login screen. Any other kind passes the activity and the
 * flag to hr.a.
 */
package app.listeners2;

import android.view.View;
import android.app.Activity;
import android.content.Intent;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.uxcam.internals.hr;

import analytics2.AppUtils;

public final class CheckoutTask implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean proceed;
    public CheckoutTask(Activity activity, boolean proceed, int kind) {
        this.kind = kind;
        this.target = activity;
        this.proceed = proceed;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonLoginActivity activity = (CommonLoginActivity) target;
                boolean proceed = this.proceed;
                activity.progressLayout.setVisibility(View.GONE);
                if (proceed) {
                    // When checkout is web-only, the web checkout screen always opens; otherwise
                    // the activity's isWebCheckout field chooses between web checkout and the
                    // address chooser.
                    if (AppUtils.isWebCheckoutOnly())
                        activity.startActivity(new Intent(activity, CommonWebCheckoutActivity.class));
                    else
                        activity.startActivity(activity.isWebCheckout ? new Intent(activity, CommonWebCheckoutActivity.class)
                                : new Intent(activity, CommonChooseAdressActivity.class));
                    // The login screen is finished after the next screen starts, which removes it
                    // from the back stack.
                    activity.finish();
                }
            }
            break;
            default: {
                hr.a((Activity) target, proceed);
            }
            break;
        }
    }
}
