// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase, an AAR not on the registries here): the
// logged events and the user id would go to Firebase, which this build does not reach; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }
}
