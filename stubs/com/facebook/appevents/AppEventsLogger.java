// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK, an AAR not on the registries here): logs app
// events and purchases through its impl (which sends nothing, see AppEventsLoggerImpl); activateApp() logs the app's
// activation; the anonymous device id is made once per install and kept in preferences.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.UUID;

public class AppEventsLogger {
    public final AppEventsLoggerImpl impl = new AppEventsLoggerImpl();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        new AppEventsLoggerImpl().logEvent("fb_mobile_activate_app", 0, null);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        impl.logEvent(eventName, valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle values = parameters == null ? new Bundle() : new Bundle(parameters);
        values.putString("fb_currency", currency.getCurrencyCode());
        impl.logEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), values);
    }

    public static synchronized String getAnonymousAppDeviceGUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        String guid = preferences.getString("anonymousAppDeviceGUID", null);
        if (guid == null) {
            guid = "XZ" + UUID.randomUUID();
            preferences.edit().putString("anonymousAppDeviceGUID", guid).apply();
        }
        return guid;
    }
}
