// Stand-in for com.facebook.appevents.AppEventsLoggerImpl (Facebook SDK): would send the logged app events (name, value
// to sum, parameters) to Facebook, which this build does not reach; nothing is sent.
package com.facebook.appevents;

import android.os.Bundle;

public final class AppEventsLoggerImpl {
    AppEventsLoggerImpl() {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }
}
