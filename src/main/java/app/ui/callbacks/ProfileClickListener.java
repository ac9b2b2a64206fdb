/*
 * Handles clicks in two modes that share untyped target and value fields. In mode 0, target is a
 * profile fragment and value is a row type string. It logs an analytics event for profile and
 * loyalty rows, then opens the screen for that type. Any other mode treats target as a dialog
 * helper and value as a runnable, and closes the dialog before running the action.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import analytics2.DismissDialogDelayedClickListener;

import app.listeners2.DeferredActionRunnable;
import app.listeners2.ProfileUpdateTask;
import app.variant.DrawableIds;
import app.variant.StringRes;

import model.FeatureFlags;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * 0 selects the profile row branch. Every other value selects the dialog dismissal branch.
     */
    public final int mode;
    public final Object target;
    public final Object value;

    public ProfileClickListener(Object obj, Object obj2, int i2) {
        this.mode = i2;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (mode) {
            case 0:
                {
                    CommonProfileFragment commonProfileFragment = (CommonProfileFragment) this.target;
                    String str = (String) this.value;
                    // Only profile and loyalty rows are tracked, and tracking happens before
                    // navigation. value must not be null: these literal-first checks accept null,
                    // but the str.equals calls below would throw.
                    if ("TYPE_PROFILE".equals(str)) {
                        AnalyticsTracker2.getInstance().trackEvent("profile", null);
                    } else if ("TYPE_LOYALTY".equals(str)) {
                        AnalyticsTracker2.getInstance().trackEvent("loyalty", null);
                    }
                    if (str.equals("TYPE_ADDRESS")) {
                        intent = new Intent(commonProfileFragment.getActivity(), CommonChooseAdressActivity.class);
                        // The string MY_ACCOUNT passed as from is the same value that
                        // CheckoutCompleteOp compares against the checkout screen.
                        intent.putExtra("from", "MY_ACCOUNT");
                        commonProfileFragment.startActivity(intent);
                    } else if (str.equals("TYPE_LOYALTY")) {
                        Context context = commonProfileFragment.getSafeContext();
                        // With the loyalty flag off, this click does nothing beyond the event
                        // already tracked.
                        if (FeatureFlags.isLoyaltyEnabled()) {
                            context.startActivity(new Intent(context, CommonLoyaltyActivity.class));
                        }
                    } else if (str.equals("TYPE_DELETE_ACCOUNT")) {
                        // The default Realm is opened only to read the config. It is closed in
                        // finally, so it is released even if the read throws.
                        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                        boolean accountDeletionEnabled;
                        try {
                            accountDeletionEnabled = AppSettings.getConfig(realm).isAccountDeletionEnabled();
                        } finally {
                            realm.close();
                        }
                        // When deletion is enabled, a warning dialog asks for confirmation.
                        // Otherwise the user goes to the message screen with a prefilled subject
                        // and body.
                        if (accountDeletionEnabled) {
                            Context context2 = commonProfileFragment.getSafeContext();
                            BasketDialogHelper basketDialogHelper = new BasketDialogHelper(context2);
                            // This task is the action handed to the OK button's listener.
                            ProfileUpdateTask profileUpdateTask = new ProfileUpdateTask(commonProfileFragment, 1);
                            // With a null context no dialog is built, so the click has no visible
                            // effect.
                            if (context2 != null) {
                                String upperCase = BelritoApplication.instance.getResources().getString(StringRes.chat_alert_title_warning_account_deletion).toUpperCase();
                                String string = BelritoApplication.instance.getResources().getString(StringRes.chat_alert_message_warning_account_deletion);
                                basketDialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(context2, upperCase, string, null, null, DrawableIds.warning_icon, -1);
                                basketDialogHelper.dialogBuilder.show();
                                BasketDialogHelper.applyFonts(basketDialogHelper.dialogBuilder, basketDialogHelper.context);
                                // The buttons are set up after show(), and each one is touched
                                // only when the builder returns it.
                                if (basketDialogHelper.dialogBuilder.getPositiveButton() != null) {
                                    basketDialogHelper.dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_ok).toUpperCase());
                                    BasketDialogHelper.applyGreenButtonStyle(basketDialogHelper.context, basketDialogHelper.dialogBuilder.getPositiveButton());
                                    basketDialogHelper.dialogBuilder.getPositiveButton().setOnClickListener(new DismissDialogDelayedClickListener(basketDialogHelper, profileUpdateTask));
                                    basketDialogHelper.dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
                                }
                                if (basketDialogHelper.dialogBuilder.getNegativeButton() != null) {
                                    // Full width with 8 dp side margins.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // 8 dp is converted to pixels for the current display density.
                                    layoutParams.setMargins(AppUtils.dpToPx(basketDialogHelper.context, 8), 0, AppUtils.dpToPx(basketDialogHelper.context, 8), 0);
                                    basketDialogHelper.dialogBuilder.negativeButtonLayout.setLayoutParams(layoutParams);
                                    basketDialogHelper.dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
                                    basketDialogHelper.dialogBuilder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
                                    BasketDialogHelper.applyRedButtonStyle(basketDialogHelper.context, basketDialogHelper.dialogBuilder.getNegativeButton());
                                    // The cancel button gets its own listener in mode 5, which is
                                    // built from the same dialog helper.
                                    basketDialogHelper.dialogBuilder.getNegativeButton().setOnClickListener(new CancelDialogClickListener(basketDialogHelper, 5));
                                }
                            }
                        } else {
                            // When deletion is disabled, the message screen opens with type
                            // account_delation and the subject and body from resources.
                            Intent intent2 = new Intent(commonProfileFragment.getSafeContext(), MessageScreenActivity.class);
                            intent2.putExtra("subject", commonProfileFragment.getString(StringRes.message_account_delete_subject));
                            intent2.putExtra("content", commonProfileFragment.getString(StringRes.message_account_delete_body));
                            intent2.putExtra("type", "account_delation");
                            commonProfileFragment.startActivity(intent2);
                        }
                    } else {
                        // Any other type, TYPE_PROFILE included, opens the detail screen with the
                        // type passed as from.
                        intent = new Intent(commonProfileFragment.getActivity(), CommonProfileDetailActivity.class);
                        intent.putExtra("from", str);
                        commonProfileFragment.startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    // Dismisses the dialog, then runs the action after a short delay.
                    BasketDialogHelper basketDialogHelper2 = (BasketDialogHelper) this.target;
                    Runnable runnable = (Runnable) this.value;
                    basketDialogHelper2.dialogBuilder.alertDialog.dismiss();
                    // The action runs 500 ms later. new Handler() binds to the looper of the
                    // thread handling the click.
                    new Handler().postDelayed(new DeferredActionRunnable(runnable, 4), 500);
                    return;
                }
        }
    }
}
