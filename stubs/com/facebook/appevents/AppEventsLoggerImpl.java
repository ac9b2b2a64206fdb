// Stand-in for com.facebook.appevents.AppEventsLoggerImpl (Facebook SDK): keeps the logged app events (name, value to
// sum, parameters) in memory instead of sending them; getLoggedEvents() reads them.
package com.facebook.appevents;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsLoggerImpl {
    private static final List<LoggedEvent> loggedEvents = new ArrayList<>();

    AppEventsLoggerImpl() {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        synchronized (loggedEvents) {
            loggedEvents.add(new LoggedEvent(eventName, valueToSum, parameters == null ? null : new Bundle(parameters)));
        }
    }

    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    /** One logged app event. */
    public static final class LoggedEvent {
        public final String name;
        public final double valueToSum;
        public final Bundle parameters;

        LoggedEvent(String name, double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }
}
