/*
 * Three unrelated follow-up actions share one Runnable. Each constructor fixes the kind and also
 * how the target, flag and extra fields are to be read, and run() casts the fields back according
 * to that kind. Kind 0 shows the password-reset outcome as either a success dialog or a warning.
 * Kind 1 closes an order-detail dialog and, when asked, opens the product. Kind 2 either starts a
 * customer lookup or reports failure at once.
 */
package app.listeners2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import analytics2.DismissAndRunListener;
import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;
import app.variant.DrawableIds;
import app.variant.StringRes;

/**
 * Runnable whose action is chosen by {@code kind}.
 *
 * Modes:
 *   0          // CommonForgotPasswordActivity: shows the reset result
 *   1          // OrderDetailShopifyAdapter.ViewHolder: dismisses the dialog, may open the product
 *   2          // fetches by the given text or reports failure
 */
public final class DialogTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object extra;

    /**
     * Kind 0: flag is whether the reset succeeded, and extra holds the response arguments, whose
     * first element is used as the error text.
     */
    public DialogTask(CommonForgotPasswordActivity activity, boolean z, Object[] objArr) {
        this.kind = 0;
        this.target = activity;
        this.flag = z;
        this.extra = objArr;
    }

    /**
     * Kind 1: extra is the dialog to close, and flag decides whether the product detail screen
     * opens afterwards.
     */
    public DialogTask(OrderDetailShopifyAdapter.ViewHolder holder, AlertDialog create, boolean z) {
        this.kind = 1;
        this.target = holder;
        this.extra = create;
        this.flag = z;
    }

    /**
     * Kind 2: target is the text passed to the lookup, and extra is the callback that receives its
     * outcome.
     */
    public DialogTask(boolean z, String str, ValueCallback2 callback2) {
        this.kind = 2;
        this.flag = z;
        this.target = str;
        this.extra = callback2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) target;
                boolean z = flag;
                Object[] objArr = (Object[]) extra;
                // On success a dialog is built with an upper-cased thank-you title, the success
                // message and the success icon. It is shown first, and its fonts, green button
                // style, OK text and button visibility are then set on the shown dialog.
                if (z) {
                    BasketDialogHelper helper = new BasketDialogHelper(activity);
                    app.shop.query.ScreenOutcomeTask dismissAction =
                            new app.shop.query.ScreenOutcomeTask(activity, 2);
                    helper.dialogBuilder = new BelritoAlertDialogBuilder(activity,
                            BelritoApplication.instance.getResources()
                                    .getString(StringRes.application_alert_message_thank_you)
                                    .toUpperCase(),
                            BelritoApplication.instance.getResources()
                                    .getString(StringRes.reset_password_alert_message_success),
                            null, null, DrawableIds.order_success_icon, -1);
                    helper.dialogBuilder.show();
                    BasketDialogHelper.applyFonts(helper.dialogBuilder, helper.context);
                    BasketDialogHelper.applyGreenButtonStyle(
                            helper.context, helper.dialogBuilder.getButton());
                    helper.dialogBuilder.getButton()
                            .setText(BelritoApplication.instance.getResources()
                                    .getString(StringRes.button_title_ok)
                                    .toUpperCase());
                    // Tapping OK goes through DismissAndRunListener with the helper and the
                    // ScreenOutcomeTask of kind 2 built above.
                    helper.dialogBuilder.getButton()
                            .setOnClickListener(new DismissAndRunListener(
                                    helper, dismissAction));
                    helper.dialogBuilder.getButton().setVisibility(View.VISIBLE);
                } else {
                    // The warning text is the first response argument when one exists; for
                    // example, {"Email not found"} shows that text. A null or empty array falls
                    // back to the generic error string.
                    new BasketDialogHelper(activity).showWarningAlert(
                            (objArr == null || objArr.length <= 0)
                                    ? activity.getString(StringRes.ann_error_has_occured)
                                    : (String) objArr[0],
                            activity.getString(StringRes.button_title_ok).toUpperCase(), null,
                            false);
                }
                return;
            }
            case 1: {
                OrderDetailShopifyAdapter.ViewHolder holder = (OrderDetailShopifyAdapter.ViewHolder) target;
                AlertDialog alertDialog = (AlertDialog) extra;
                boolean z = flag;
                // The dialog is closed in both cases, and the product screen opens only when flag
                // is set.
                alertDialog.dismiss();
                if (z) {
                    Intent intent = new Intent(holder.context, AppUtils.getActivityClass("productDetail", true));
                    // The product detail screen gets the id, a one-element id list holding the
                    // same id, and position 0, so the list it receives has exactly that one
                    // product at the given position.
                    intent.putExtra("productId", holder.productId);
                    intent.putExtra("productIdList", new String[]{holder.productId});
                    intent.putExtra("position", 0);
                    holder.context.startActivity(intent);
                }
                return;
            }
            default: {
                boolean z = flag;
                String str = (String) target;
                ValueCallback2 callback2 = (ValueCallback2) extra;
                // With flag set, the text and the callback go to ShopifyApi.fetchCustomerByEmail.
                // Otherwise the callback gets false at once and no request is made.
                if (z) {
                    ShopifyApi.fetchCustomerByEmail(str, callback2);
                    return;
                } else {
                    callback2.onResult(false);
                    return;
                }
            }
        }
    }
}
