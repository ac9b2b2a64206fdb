// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase, an AAR not on the registries here):
// the user id that crash reports would carry; nothing is sent.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setUserId(String id) {
    }
}
