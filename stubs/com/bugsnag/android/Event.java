// Stand-in for com.bugsnag.android.Event (Bugsnag, an AAR not on the registries here): one error report, which an
// OnErrorCallback may change (severity, context, metadata).
package com.bugsnag.android;

import android.util.Log;

public class Event {
    public final EventInternal impl;

    Event(Throwable throwable) {
        impl = new EventInternal(throwable);
    }

    /** As no event is sent, the metadata is not kept. */
    public void addMetadata(String section, String key, Object value) {
    }

    /** Notes that null was given for a property that takes no null; the property keeps its value. */
    public void logNull(String property) {
        Log.w("Bugsnag", "Invalid null value supplied to event." + property + ", ignoring");
    }
}
