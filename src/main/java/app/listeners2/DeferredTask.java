/*
 * Carries one deferred UI step for one of several screens, picked by kind at construction and
 * executed when run() is called. Most kinds finish or refresh a screen, restore controls after a
 * request, or report a result. Kind 2 first saves the current user id read from Realm and then
 * closes the preview's activity. Any other kind runs a wrapped Runnable, and a null one does
 * nothing.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.AppSettings;
import analytics2.AppUtils;

/**
 * Runnable whose action is chosen by {@code kind}.
 *
 * Modes:
 *   0          // CommonChooseAdressActivity
 *   1          // CustomizeProductDetailActivity
 *   2          // PreviewRetryRunnable
 *   3          // MessageScreenActivity
 *   4          // CommonEditProfileFragment
 *   5          // CommonReviewFragment
 *   6          // CommonShippingFragment
 *   7          // app.shopify.ResultCallback
 *   other      // wrapped Runnable, may be null
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Activity activity = (CommonChooseAdressActivity) target;
                activity.finish();
                return;
            }
            case 1: {
                ((CustomizeProductDetailActivity) target).onBackPressed();
                return;
            }
            case 2: {
                // The target is a PreviewRetryRunnable, and its activity's context must be an
                // Activity for the cast before finish().
                PreviewRetryRunnable task = (PreviewRetryRunnable) target;
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                // The default Realm is closed in finally, so it is released even when saveUser
                // throws. In that case the exception propagates and the activity is not finished.
                try {
                    AppUtils.saveUser(task.activity.context, AppSettings.fromRealm(realm).getUserId());
                } finally {
                    realm.close();
                }
                ((Activity) task.activity.context).finish();
                return;
            }
            case 3: {
                ((MessageScreenActivity) target).updateMessages();
                return;
            }
            case 4: {
                CommonEditProfileFragment activity = (CommonEditProfileFragment) target;
                // Copies the drawable currently shown by the country picker's flag view into the
                // profile's own flag image, so both show the same flag.
                activity.flagImage.setImageDrawable(activity.countryPicker.getImageViewFlag().getDrawable());
                return;
            }
            case 5: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // Shows the loading view, clears pending state, finishes the host activity and
                // then starts the default screen with "from" set to "review". finish() only
                // schedules the close, so the fragment can still start the new activity
                // afterwards.
                fragment.loadingView.setVisibility(View.VISIBLE);
                AppUtils.clearPending(null);
                fragment.getActivity().finish();
                Class activityClass = AppUtils.getActivityClass(AppUtils.getDefaultScreen(), true);
                Intent intent = new Intent(fragment.getSafeContext(), activityClass);
                intent.putExtra("from", "review");
                fragment.startActivity(intent);
                return;
            }
            case 6: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // The host activity must be a CommonCheckoutActivity. The button is re-enabled and
                // its progress view hidden together, which ends the busy state.
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressView.setVisibility(View.GONE);
                return;
            }
            // Reports failure with a null value to the shopify result callback.
            case 7: {
                ((app.shopify.ResultCallback) target).onResult(false, null);
                return;
            }
            default: {
                Runnable task = (Runnable) target;
                // A null wrapped Runnable is skipped rather than failing.
                if (task != null) {
                    task.run();
                }
                return;
            }
        }
    }
}
