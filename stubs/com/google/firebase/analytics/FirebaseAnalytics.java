// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase, an AAR not on the registries here): keeps
// every logged event (name and parameters) in memory instead of sending it; getLoggedEvents() reads them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }

    public void setUserId(String id) {
    }

    public List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    /** One logEvent call. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
