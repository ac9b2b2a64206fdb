/*
 * Click listener that routes by kind among four actions: open an empty address form, validate and
 * submit the login form, update the customer from the profile screen, or open the product detail
 * screen from the quick-add sheet. The target's type must match the kind.
 */
package app.listeners2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;

import app.variant.StringRes;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import io.realm.Realm;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity addressActivity = (CommonChooseAdressActivity) this.target;
                addressActivity.openAddress("");
                return;
            case 1:
                CommonLoginActivity loginActivity = (CommonLoginActivity) this.target;
                AppUtils.hideKeyboard(loginActivity);
                // The login button is disabled first so repeated taps do nothing. It is re-enabled
                // on every validation failure and stays disabled when login is called.
                loginActivity.loginButton.setEnabled(false);
                if (TextUtils.isEmpty(loginActivity.emailEditText.getText()) || TextUtils.isEmpty(loginActivity.passwordEditText.getText())) {
                    loginActivity.loginButton.setEnabled(true);
                    if (TextUtils.isEmpty(loginActivity.emailEditText.getText()) && TextUtils.isEmpty(loginActivity.passwordEditText.getText())) {
                        // Each warning uses the OK button title in upper case and passes null and
                        // false as its last two arguments.
                        new BasketDialogHelper(loginActivity).showWarningAlert(loginActivity.getString(StringRes.application_alert_message_please_fill), loginActivity.getString(StringRes.button_title_ok).toUpperCase(), null, false);
                        return;
                    } else if (TextUtils.isEmpty(loginActivity.emailEditText.getText())) {
                        new BasketDialogHelper(loginActivity).showWarningAlert(loginActivity.getString(StringRes.login_alert_message_email_cannot_empty), loginActivity.getString(StringRes.button_title_ok).toUpperCase(), null, false);
                        return;
                    } else {
                        new BasketDialogHelper(loginActivity).showWarningAlert(loginActivity.getString(StringRes.login_alert_message_password_cannot_empty), loginActivity.getString(StringRes.button_title_ok).toUpperCase(), null, false);
                        return;
                    }
                } else {
                    // Both fields are non-empty here, and login receives two null arguments.
                    loginActivity.login(null, null);
                    return;
                }
            case 2:
                ((CommonEditProfileFragment) this.target).profileUpdater.updateCustomer(null);
                return;
            default:
                QuickAddToCartBottomSheetFragment quickAddFragment = (QuickAddToCartBottomSheetFragment) this.target;
                // The Realm instance is closed in finally, so a lookup that throws still closes
                // it.
                Realm realm = Realm.getDefaultInstance();
                boolean found;
                try {
                    found = AppSettings.findProduct(realm, quickAddFragment.product.getId()) != null;
                } finally {
                    realm.close();
                }
                // Only a product stored locally opens the detail screen; otherwise the click does
                // nothing and the sheet stays open.
                if (found) {
                    quickAddFragment.dismiss();
                    quickAddFragment.product.getId();
                    Intent intent = new Intent(quickAddFragment.getContext(), AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", quickAddFragment.product.getId());
                    // The id list and position come from static fields of the sheet class, so they
                    // hold whatever was last stored there, not values tied to this instance.
                    intent.putExtra("productIdList", QuickAddToCartBottomSheetFragment.productIds);
                    intent.putExtra("position", QuickAddToCartBottomSheetFragment.position);
                    quickAddFragment.getContext().startActivity(intent);
                    return;
                }
                return;
        }
    }
}
