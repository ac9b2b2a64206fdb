/*
 * Runs one of three follow-up actions, chosen by kind. Kind 0 re-enables the sign-up button and
 * hides progress. Kind 1 requests the stored customer's info with the app's access token, sending
 * the customer id and token when present, and routes the reply through CustomerInfoCallback to a
 * ProfileCallback for the fragment. Any other kind runs the target as a Runnable when it is
 * non-null.
 */
package app.listeners2;

import android.view.View;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonProfileFragment;

import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Objects;
import java.util.UUID;

import analytics2.AppSettings;
import app.ui.callbacks.ProfileCallback;
import app.shopify.CustomerInfoCallback;
import models.AddressEntity;

public final class ProfileUpdateTask implements Runnable {

    public final int kind;
    public final Object target;
    public ProfileUpdateTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonSignUpActivity activity = (CommonSignUpActivity) target;
                activity.signUpButton.setEnabled(true);
                activity.progressLayout.setVisibility(View.GONE);
            }
            break;
            case 1: {
                CommonProfileFragment fragment = (CommonProfileFragment) target;
                int code = CommonProfileFragment.requestCode;
                Objects.requireNonNull(fragment);
                ProfileCallback callback = new ProfileCallback(fragment);
                Realm realm = Realm.getDefaultInstance();
                try {
                    AddressEntity addEntity = AppSettings.getCustomer(realm);
                    // No request is sent when no customer is stored or there is no access token,
                    // and the ProfileCallback then receives nothing.
                    if (addEntity != null) {
                        BelritoApplication app = BelritoApplication.instance;
                        String token = app.accessToken;
                        if (token != null) {
                            ApiClient client = app.apiClient;
                            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(client);
                            client.l(token);
                            CustomerInfoRequestDto requestDto = new CustomerInfoRequestDto();
                            // An empty or null customer id or token is left off the request
                            // instead of being sent blank.
                            if (!TextUtils.isEmpty(addEntity.getCustomerId()))
                                requestDto.b(addEntity.getCustomerId());
                            if (!TextUtils.isEmpty(addEntity.getCustomerToken()))
                                requestDto.a(addEntity.getCustomerToken());
                            // A new UUID is made for each request; it is put under the request-id
                            // key and also given to the callback, so both carry the same id.
                            String string = UUID.randomUUID().toString();
                            api.a.b.put("x-shopney-request-id", string);
                            api.b(requestDto, new CustomerInfoCallback(requestDto, string, callback));
                        }
                    }
                } catch (ApiException ignored) {
                } finally {
                    // An ApiException raised while sending ends the branch without a reply, and
                    // the realm is still closed here.
                    realm.close();
                }
            }
            break;
            default: {
                Runnable task = (Runnable) target;
                // A null target is skipped.
                if (task != null) task.run();
            }
            break;
        }
    }
}
