/*
 * Handles clicks for three screens picked by type. Type 0 opens the forgot-password screen from
 * login, and type 1 closes the message screen. Any other value validates and saves the profile
 * edit form: first and last name must be non-empty, and the phone is optional. The save is sent as
 * a mutation built with CollectionRunnable and enqueued with CustomerUpdateHandler, which reports
 * to ProfileSyncCallback.
 */
package app.listeners2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;

import java.util.Objects;

import app.shopify.CustomerUpdateHandler;
import storefront.ApiModels;
import storefront.QueryCall;
import storefront.StringUtils;
import app.ui.callbacks.ProfileSyncCallback;
import analytics2.AppSettings;
import analytics2.AppUtils;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                int loginRequestCode = CommonLoginActivity.REQUEST_CODE;
                Objects.requireNonNull(commonLoginActivity);
                commonLoginActivity.startActivity(new Intent(commonLoginActivity, CommonForgotPasswordActivity.class));
                break;
            case 1:
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                int messageRequestCode = MessageScreenActivity.REQUEST_CODE;
                messageScreenActivity.finish();
                break;
            default:
                CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
                // Focus moves to focusHolder before the fields are read.
                commonEditProfileFragment.focusHolder.requestFocus();
                // Both name fields are required; empty ones are marked red
                boolean isValid = true;
                // Both checks always run, so when both names are empty both fields are marked in
                // one click.
                if (TextUtils.isEmpty(commonEditProfileFragment.firstNameEt.getText().toString())) {
                    commonEditProfileFragment.firstNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.firstNameUnderline.setBackgroundColor(-65536);
                    isValid = false;
                }
                if (TextUtils.isEmpty(commonEditProfileFragment.lastNameEt.getText().toString())) {
                    commonEditProfileFragment.lastNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.lastNameUnderline.setBackgroundColor(-65536);
                    isValid = false;
                }
                if (isValid) {
                    String firstName = String.valueOf(commonEditProfileFragment.firstNameEt.getText());
                    String lastName = String.valueOf(commonEditProfileFragment.lastNameEt.getText());
                    String phone = String.valueOf(commonEditProfileFragment.phoneEt.getText());
                    // A non-empty phone becomes the country code string concatenated in front of
                    // formatPhone's result; an empty one becomes null and goes through
                    // StringUtils.optional.
                    if (!TextUtils.isEmpty(phone)) {
                        phone = commonEditProfileFragment.phoneCountryCode + commonEditProfileFragment.formatPhone(phone);
                    } else {
                        phone = null;
                    }
                    ProfileSyncCallback profileSyncCallback = new ProfileSyncCallback(commonEditProfileFragment);
                    String accessToken;
                    // try-with-resources closes the Realm instance; the stored user is
                    // dereferenced directly, so a stored user is assumed here.
                    try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                        accessToken = AppSettings.getUser(realm).getAccessToken();
                    }
                    ApiModels.AddressRequestBody addressRequestBody = new ApiModels.AddressRequestBody();
                    addressRequestBody.firstName = StringUtils.value(firstName);
                    addressRequestBody.lastName = StringUtils.value(lastName);
                    addressRequestBody.phone = StringUtils.optional(phone);
                    // With no token the click ends without sending anything.
                    if (accessToken != null) {
                        ApiModels.ApiRequest request = ApiModels.mutation(AppUtils.getStorefrontContext(), new CollectionRunnable(accessToken, addressRequestBody));
                        ((QueryCall) BelritoApplication.instance.getGraphClient().mutateGraph(request)).enqueue(new CustomerUpdateHandler(request, profileSyncCallback));
                        break;
                    }
                }
                break;
        }
    }
}
