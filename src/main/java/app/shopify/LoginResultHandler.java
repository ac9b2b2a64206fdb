/*
 * Completes a customer login from the result of the customer access token query. A transport
 * ErrorResponse or GraphQL errors are reported and answered with false, and a missing data payload
 * also answers false. Otherwise run clears WebView cookies, stores the customer, token and expiry,
 * marks the session logged in and saves account details. It then sends the login event to each
 * enabled analytics and attribution service and passes the token, customer and expiry date to the
 * callback. Several services also need the customer stored in Realm to have a non-empty email.
 */
package app.shopify;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.BasePayload;
import analytics.KlaviyoTracker;
import analytics.ProfilePayload;
import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import analytics2.AppUtils;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.ID;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import events.EventSource;
import io.branch.referral.util.BranchEvent;
import io.realm.Realm;
import models.AddressEntity;
import model.CheckoutEvent;
import model.FeatureFlags;
import tracking.TrackParam;
import tracking.TrackRequest;
import trackingvars.CustomVariableSet;
import bundles.BundleBuilder;

public final class LoginResultHandler implements Runnable {
    public final ApiResponse result;
    public final ApiResponse checkoutResult;
    public final ApiModels.GraphQuery tracker;
    public final ValueCallback2 callback;
    /**
     * The caller's array receives the customer in slot 0 during run, so code holding the array can
     * read the customer afterwards.
     */
    public final ApiModels.CustomerAccount[] customers;
    public final String accessToken;
    public final DateTime expiresAt;

    public LoginResultHandler(ApiResponse result, ApiResponse checkoutResult, ApiModels.GraphQuery tracker, ValueCallback2 callback, ApiModels.CustomerAccount[] customers, String accessToken, DateTime expiresAt) {
        this.result = result;
        this.checkoutResult = checkoutResult;
        this.tracker = tracker;
        this.callback = callback;
        this.customers = customers;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    @Override
    public final void run() {
        ApiResponse result = this.result;
        ApiResponse checkoutResult = this.checkoutResult;
        ApiModels.GraphQuery tracker = this.tracker;
        ValueCallback2 callback = this.callback;
        ApiModels.CustomerAccount[] customers = this.customers;
        String accessToken = this.accessToken;
        AbstractInstant expiresAt = this.expiresAt;
                    if (result instanceof ApiResponse.ResponseBody) {

                    // The errors of the token response itself decide this branch.
                    if (((ApiResponse.ResponseBody) result).payload.hasErrors) {
                        RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getCustomerAccessTokenCreate", null);
                        // The first GraphQL error object itself, not its message, is passed as the
                        // extra value.
                        callback.onResult(false, ((ApiResponse.ResponseBody) result).payload.errors.get(0));
                    }
                    else {
                        ApiModels.QueryResult customerPayload = (ApiModels.QueryResult) ((ApiResponse.ResponseBody) result).payload.data;
                        // A null data payload skips everything below and calls back with false.
                        if (customerPayload != null) {
                            CookieManager cookieManager = CookieManager.getInstance();
                            // All WebView cookies are cleared before the new session is stored.
                            // Passing null means no completion callback is run.
                            cookieManager.removeAllCookies(null);

                            // Slot 0 is written even when getCustomer returns null, replacing any
                            // earlier value.
                            customers[0] = customerPayload.getCustomer();

                            ApiModels.CustomerAccount customer = customerPayload.getCustomer();

                            // The token and expiry go to Realm through AppSettings, with the
                            // expiry converted by toDate. The token is also saved to preferences
                            // under "shopifyToken".
                            AppSettings.saveToken(Realm.getDefaultInstance(), accessToken, expiresAt.toDate());

                            analytics2.ShopShortcuts.savePreference(BelritoApplication.app.preferences, "shopifyToken", accessToken);

                            // Mark the session as logged in
                            Objects.requireNonNull(BelritoApplication.app);
                            BelritoApplication.app.setLoggedIn(Boolean.TRUE);

                            if (customer != null) {
                                // Null first and last names become empty strings, and a null or
                                // empty phone becomes an empty string. Locale and email are passed
                                // unchanged.
                                AppUtils.saveAccountDetails(customer.getId().toString(), customer.getFirstName() != null ? customer.getFirstName() : "",
                                        customer.getLastName() != null ? customer.getLastName() : "",
                                        customer.getPhone() != null && !customer.getPhone().isEmpty() ? customer.getPhone() : "", customer.getLocale(), customer.getEmail());
                            }

                            Objects.requireNonNull(AnalyticsTracker2.getInstance());
                            AnalyticsTracker2 analyticsTracker = AnalyticsTracker2.getInstance();
                            Objects.requireNonNull(analyticsTracker);
                            AnalyticsTracker2 variablesTracker = AnalyticsTracker2.getInstance();
                            Objects.requireNonNull(variablesTracker);
                            // Visit-scope custom variables filled by the tracker are serialized
                            // into a new TrackRequest, which replaces the tracker's trackRequest
                            // field.
                            CustomVariableSet customVariables = new CustomVariableSet();
                            variablesTracker.fillCustomVariables(customVariables);
                            TrackRequest trackRequest = new TrackRequest();
                            trackRequest.set(TrackParam.VISIT_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
                            variablesTracker.trackRequest = trackRequest;
                            // The tracker's shared event object is reused. Action, source and
                            // platform are overwritten and label is cleared, so values from any
                            // earlier event are lost before it is tracked.
                            CheckoutEvent loginEvent = analyticsTracker.event;
                            Objects.requireNonNull(loginEvent);
                            loginEvent.action = CheckoutEvent.Action.LOGIN.toString();
                            loginEvent.source = CheckoutEvent.Source.APPLICATION.toString();
                            loginEvent.platform = "ANDROID";
                            loginEvent.label = null;
                            analyticsTracker.trackEvent(loginEvent);

                            AnalyticsTracker2 firebaseTracker = AnalyticsTracker2.getInstance();
                            Objects.requireNonNull(firebaseTracker);
                            if (FeatureFlags.isFirebaseEnabled()) {
                                // Firebase gets a standard "login" event whose method parameter is
                                // "ANDROID".
                                Bundle bundle = BundleBuilder.create("method", "ANDROID");
                                firebaseTracker.firebaseAnalytics.logEvent("login", bundle);
                            }

                            if (FeatureFlags.isKlaviyoEnabled()) {
                                JSONObject eventObject;
                                try {
                                    eventObject = KlaviyoTracker.createEvent("Log Into Account");
                                    eventObject.put("properties", KlaviyoTracker.toJsonObject(new BasePayload()));
                                    eventObject.put("customer_properties", KlaviyoTracker.toJsonObject(new ProfilePayload()));
                                } catch (Exception ignored) {
                                    eventObject = null;
                                }
                                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(eventObject));


                                JSONObject profileObject = new JSONObject();
                                try {
                                    // The token field holds the string literal as written. A
                                    // failure while adding fields is ignored, so whatever was put
                                    // before it is still sent.
                                    profileObject.put("token", "KLAVIYO_PUBLIC_KEY");
                                    profileObject.put("properties", KlaviyoTracker.toJsonObject(new ProfilePayload()));

                                } catch (Exception ignored) {
                                }

                                // The profile JSON is sent Base64-encoded as the data query
                                // parameter of the identify request.
                                KlaviyoTracker.sendRequest("https://a.klaviyo.com/api/identify?data=" + KlaviyoTracker.toBase64(profileObject));
                            }

                            Objects.requireNonNull(AnalyticsTracker2.getInstance());
                            if (FeatureFlags.isCrashlyticsEnabled()) {
                                AddressEntity customerAddress = AppSettings.getCustomer(Realm.getDefaultInstance());
                                // Crashlytics and the tracker get the same id, derived by
                                // AppUtils.getCustomerId from the stored customer's email wrapped
                                // in an ID. Without a stored customer or email, neither is set.
                                if (customerAddress != null && !TextUtils.isEmpty(customerAddress.getEmail())) {
                                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getCustomerId(new ID(customerAddress.getEmail()))));
                                    AnalyticsTracker2.getInstance().setUserIdentity(String.valueOf(AppUtils.getCustomerId(new ID(customerAddress.getEmail()))), CheckoutEvent.Action.LOGIN.toString());
                                }
                            }

                            AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
                            Objects.requireNonNull(adjustTracker);
                            // The event is built only when adjustTokens is loaded, and its token
                            // is looked up under "login".
                            if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
                                AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("login"));
                                AddressEntity customerAddress = AppSettings.getCustomer(Realm.getDefaultInstance());
                                // Without a stored customer email, the Adjust event is built but
                                // never tracked.
                                if (customerAddress != null && !TextUtils.isEmpty(customerAddress.getEmail())) {
                                    String action = CheckoutEvent.Action.LOGIN.toString();
                                    // Each value is added both as a callback parameter and as a
                                    // partner parameter, so both receive the same data.
                                    adjustEvent.addCallbackParameter("customer_action", action);
                                    adjustEvent.addPartnerParameter("customer_action", action);

                                    String id = String.valueOf(AppUtils.getCustomerId(new ID(customerAddress.getEmail())));
                                    adjustEvent.addCallbackParameter("customer_id", id);
                                    adjustEvent.addPartnerParameter("customer_id", id);

                                    Adjust.trackEvent(adjustEvent);
                                }
                            }

                            if (analytics2.FlagAndLabelHelpers.isBranchEnabled()) {
                                // The stored customer is read from Realm again for each service
                                // that needs it, so each check sees the value stored at that
                                // moment.
                                AddressEntity customerAddress = AppSettings.getCustomer(Realm.getDefaultInstance());
                                if (customerAddress != null && !TextUtils.isEmpty(customerAddress.getEmail())) {

                                    BranchEvent trackedEvent = new BranchEvent(BRANCH_STANDARD_EVENT.LOGIN);
                                    trackedEvent.addCustomData("customer", String.valueOf(AppUtils.getCustomerId(new ID(customerAddress.getEmail()))));
                                    trackedEvent.setDescription("login");
                                    // EventSource.valueOf needs the environment setting to match a
                                    // constant name exactly; otherwise it throws
                                    // IllegalArgumentException.
                                    trackedEvent.setSource(EventSource.valueOf(BelritoApplication.app.getSettings().environment));
                                    trackedEvent.logEvent(BelritoApplication.app.getApplicationContext());

                                    final io.branch.referral.e_2 branch = io.branch.referral.e_2.h();
                                    // The static field and the new request receive the same id
                                    // that was attached to the LOGIN event's customer data.
                                    final String userId = String.valueOf(AppUtils.getCustomerId(new ID(customerAddress.getEmail())));
                                    Objects.requireNonNull(branch);
                                    io.branch.referral.e_2.u = userId;

                                    io.branch.referral.a0_2 request = new io.branch.referral.a0_2(branch.d, null, userId);
                                    if (!request.f && !request.u(branch.d)) {
                                        branch.e.e(request);
                                    } else {
                                        // Identity already set: report the current session directly
                                        boolean success = false;
                                        try {
                                            // success needs the stored identity value to be
                                            // present and equal to request.c.g(). A JSONException
                                            // is printed and leaves success false.
                                            String idKey = request.a.getString(io.branch.referral.r_2.Identity.getKey());
                                            if (idKey != null) {
                                                if (idKey.equals(request.c.g())) {
                                                    success = true;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (success) {
                                            final io.branch.referral.e_2 branch2 = io.branch.referral.e_2.r;

                                            io.branch.referral.e_2.a_2 listener = request.i;
                                            // With no listener on the request, nothing is reported
                                            // even when success is true.
                                            if (listener != null) {
                                                JSONObject json = branch2.e(branch2.b.j());
                                                ((BranchSessionLogger) listener).c(json, null);
                                            }
                                        }
                                    }
                                }
                            }

                            Objects.requireNonNull(AnalyticsTracker2.getInstance());
                            if (FeatureFlags.isAppsFlyerEnabled()) {
                                // AppsFlyer receives "af_login" with no event values.
                                AppsFlyerLib.getInstance().logEvent(BelritoApplication.app.getApplicationContext(), "af_login", null);
                            }
                            // The callback receives the token, the customer (which may be null)
                            // and the expiry as a java.util.Date.
                            callback.onResult(true,
                                    accessToken, customer, expiresAt.toDate());
                        }
                        else {
                            callback.onResult(false, (Object) null);
                        }
                    }
                    }
                    else {
                        RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getCustomerAccessTokenCreate", null);
                        // Non-ResponseBody results are cast to ErrorResponse, and its error object
                        // is passed on.
                        callback.onResult(false, ((ApiResponse.ErrorResponse) result).error);
                    }
    }
}
