// Stand-in for com.bugsnag.android.Client (Bugsnag, an AAR not on the registries here): notify() builds the event
// and runs the callback on it; nothing is sent.
package com.bugsnag.android;

public class Client {
    /** Metadata for every later event; as no event is sent, none is kept. */
    public void addMetadata(String section, String key, Object value) {
    }

    public void notify(Throwable throwable, OnErrorCallback onError) {
        Event event = new Event(throwable);
        if (onError != null) {
            onError.onError(event);
        }
    }
}
