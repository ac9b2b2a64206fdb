// Stand-in for com.facebook.appevents.AppEventsLoggerImpl (Facebook SDK): would send the logged app events (name, value
// to sum, parameters) to Facebook, which this build does not reach; nothing is sent. The purchases are kept in memory
// (name, amount, parameters), newest last.
package com.facebook.appevents;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsLoggerImpl {
    public static final List<Object[]> PURCHASES = new ArrayList<>();

    AppEventsLoggerImpl() {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        if ("fb_mobile_purchase".equals(eventName)) {
            PURCHASES.add(new Object[]{eventName, valueToSum, parameters});
        }
    }
}
