/*
 * Handles results on the UI thread for three cases, chosen by kind. Kind 0 finishes a login
 * attempt: a non-null data array counts as success and sends the user on according to the screen
 * the login came from, while null hides progress and reports failure. Kind 1 shows a review error
 * alert built from the first array element and re-enables sending. Any other kind saves the target
 * order to settings and reports it to the callback as a success.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import io.realm.Realm;

import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import app.shop.query.LoginScreen;
import app.shop.query.ProductDetailScreen;
import app.shopify.MessageResultCallback;
import app.shopify.ResultCallback;
import app.shopify.ShopifyApi;
import app.variant.DrawableIds;
import app.variant.StringRes;
import models.AddressEntity;
import model.Order;
import screens.ScreenNames;

public final class LoginResultTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object data;

    public LoginResultTask(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonLoginActivity activity = (CommonLoginActivity) target;
                // Only null versus non-null is checked here and the contents are not read, but
                // data must be an Object[] or null, or the cast throws.
                if ((Object[]) data != null) {
                    // The login button is re-enabled on every success path, before any routing.
                    activity.loginButton.setEnabled(true);
                    // An empty or null fromScreen skips this block and goes to the product-detail
                    // or default branch below.
                    if (!TextUtils.isEmpty(activity.fromScreen)) {
                        activity.progressLayout.setVisibility(View.GONE);
                        // From serviceManager, the start activity for the configured menu type
                        // opens with four product and variant extras copied from this intent; an
                        // extra that is missing is copied as null. This screen is not finished on
                        // this path.
                        if ("serviceManager".equals(activity.fromScreen)) {
                            AppUtils.loadCustomerProfile(BelritoApplication.instance.accessToken, ScreenNames.INSTANCE);
                            Class activityClass = AppUtils.getStartActivityClass(AppUtils.getStartMenuType(), true);
                            Intent intent = new Intent(activity, activityClass);
                            intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                            intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"));
                            intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"));
                            intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"));
                            activity.startActivity(intent);
                        } else {
                            String fromScreen = activity.fromScreen;
                            // Coming from loyalty, the screen returns RESULT_OK to its caller and
                            // closes.
                            if (fromScreen != null && fromScreen.equals("loyalty")) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else if (!TextUtils.isEmpty(activity.redirectScreen)) {
                                // The screen finishes first, and SwitchTaskRunnable kind 0 runs
                                // 100 ms later through a Handler on the current thread's looper.
                                activity.finish();
                                new Handler().postDelayed(new SwitchTaskRunnable(activity, 0), 100L);
                            } else {
                                AnalyticsTracker2.getInstance().setGuest(false);
                                AnalyticsTracker2.getInstance().trackEvent("login");
                                // A stored customer email triggers a lookup. Without a storefront
                                // checkout, it goes through the line-item update wrapped in
                                // MessageResultCallback; otherwise it goes directly by email. Both
                                // paths reply to MultiTargetCallback kind 1.
                                Realm realm = Realm.getDefaultInstance();
                                String email;
                                try {
                                    AddressEntity entity = AppSettings.getCustomer(realm);
                                    email = entity != null ? entity.getEmail() : null;
                                } finally {
                                    // The realm is closed in finally, so only the extracted email
                                    // string is used after this block and not the managed entity.
                                    realm.close();
                                }
                                if (!TextUtils.isEmpty(email)) {
                                    activity.progressLayout.setVisibility(View.VISIBLE);
                                    MultiTargetCallback callback = new MultiTargetCallback(activity, 1);
                                    if (BelritoApplication.instance.checkout == null)
                                        ShopifyApi.updateLineItems(new MessageResultCallback(email, callback));
                                    else
                                        ShopifyApi.fetchCustomerByEmail(email, callback);
                                }
                            }
                            // Runs for every non-empty fromScreen except serviceManager, including
                            // the loyalty and redirect cases, after their own actions.
                            AppUtils.loadCustomerProfile(BelritoApplication.instance.accessToken, LoginScreen.INSTANCE);
                        }
                    } else if (activity.getIntent().getStringExtra("type") != null && activity.getIntent().getStringExtra("type").equals("productDetail")) {
                        // This branch runs only when fromScreen is empty and the intent's type
                        // extra equals productDetail.
                        AppUtils.loadCustomerProfile(BelritoApplication.instance.accessToken, ProductDetailScreen.INSTANCE);
                        activity.progressLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(activity, MessageScreenActivity.class);
                        intent.putExtra("type", "productDetail");
                        // productId is added only when it is non-empty.
                        if (!TextUtils.isEmpty(activity.productId)) {
                            intent.putExtra("productId", activity.productId);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // Default case: the profile load is handed to LoginCallbackHandler for
                        // this activity, and progress is not hidden here.
                        AppUtils.loadCustomerProfile(BelritoApplication.instance.accessToken, new LoginCallbackHandler(activity));
                    }
                } else {
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.onLoginFailed();
                }
            }
            break;
            case 1: {
                CommonReviewFragment.ReviewCallback callback = (CommonReviewFragment.ReviewCallback) target;
                Object[] arr = (Object[]) data;
                // A null array shows an empty message; otherwise the first element is cast to
                // String for the message.
                new BasketDialogHelper(callback.outer.getFragmentContext()).
                        showAlert(DrawableIds.warning_icon,
                                callback.outer.getString(StringRes.alert_title_warning).toUpperCase(),
                                arr != null ? (String) arr[0] : "",
                                callback.outer.getString(StringRes.button_title_ok).toUpperCase(), null, false);
                // Sending is re-enabled and progress hidden only after the alert has been shown.
                callback.outer.sendButton.setEnabled(true);
                callback.outer.progressLayout.setVisibility(View.GONE);
            }
            break;
            default: {
                Order order = (Order) target;
                ResultCallback callback = (ResultCallback) data;
                // The order is saved before the callback runs, so the callback finds it already
                // stored in settings.
                AppSettings.saveOrder(order);
                callback.onResult(true, new Object[]{order});
            }
            break;
        }
    }
}
