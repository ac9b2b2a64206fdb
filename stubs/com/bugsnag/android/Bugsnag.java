// Stand-in for com.bugsnag.android.Bugsnag (Bugsnag): the static access to the one Client.
package com.bugsnag.android;

public final class Bugsnag {
    private static final Client client = new Client();

    private Bugsnag() {
    }

    public static Client getClient() {
        return client;
    }
}
