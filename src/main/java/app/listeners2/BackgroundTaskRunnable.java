/*
 * Runs one of two background tasks picked by type. Type 0 refreshes app state, then a theme
 * activity's views, then runs an optional follow-up Runnable. Any other type starts a chat API
 * call for a non-empty string, with ChatsApiCallback passing the result to a ValueCallback2. The
 * first and second fields hold the objects for the chosen case and are cast on use.
 */
package app.listeners2;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;

import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;

import java.util.Objects;
import java.util.UUID;

import app.shopify.ValueCallback2;
import models.AddressEntity;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.ChatsApiCallback;

public final class BackgroundTaskRunnable implements Runnable {

    public final int type;

    public final Object first;

    public final Object second;

    public BackgroundTaskRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ThemeBaseActivity themeBaseActivity = (ThemeBaseActivity) this.first;
                Runnable runnable = (Runnable) this.second;
                int requestCode = ThemeBaseActivity.REQUEST_CODE;

                // A null activity fails here, before any state is refreshed.
                Objects.requireNonNull(themeBaseActivity);
                // The order is fixed: global state refresh, then view refresh, then the follow-up,
                // which is skipped when null.
                AppUtils.refreshState();
                themeBaseActivity.refreshViews();
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                String str = (String) this.first;
                ValueCallback2 valueCallback2 = (ValueCallback2) this.second;
                try {
                    // A null or empty string skips the call entirely, and the callback is never
                    // invoked.
                    if (!TextUtils.isEmpty(str)) {
                        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                        AddressEntity user;
                        String userEmail;
                        // The Realm instance is closed in finally even if reading the user throws;
                        // only the email is kept.
                        try {
                            user = AppSettings.getUser(realm);
                            userEmail = user == null ? null : user.getEmail();
                        } finally {
                            realm.close();
                        }
                        ChatEndpointsApi chatEndpointsApi = new ChatEndpointsApi(BelritoApplication.instance.chatApiClient);
                        // A fresh random UUID goes onto the API object under the request-id header
                        // name, and the same value is given to ChatsApiCallback.
                        String uuid = UUID.randomUUID().toString();
                        chatEndpointsApi.a.b.put("x-shopney-request-id", uuid);
                        chatEndpointsApi.a.l(str);
                        // Guest users are identified by an anonymous id; logged-in users send none
                        String anonymousUserId = !BelritoApplication.instance.isLoggedIn ? AppUtils.getAnonymousUserId() : null;
                        // The call is made for a logged-in user, whose anonymous id is null, or
                        // for a guest with a non-empty saved email; a guest without one gets no
                        // call and no callback.
                        if (anonymousUserId == null || !TextUtils.isEmpty(BelritoApplication.instance.sharedPreferences.getString("email", ""))) {
                            // The email sent is the saved preference value when no Realm user
                            // exists, else the stored user's email.
                            chatEndpointsApi.c(anonymousUserId, null, null, null, null, user == null ? BelritoApplication.instance.sharedPreferences.getString("email", "") : userEmail, new ChatsApiCallback(anonymousUserId, uuid, valueCallback2));
                            break;
                        }
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    break;
                }
                break;
        }
    }
}
