// Stand-in for com.bugsnag.android.Event (Bugsnag, an AAR not on the registries here): one error report, which an
// OnErrorCallback may change (severity, context, metadata) before it is kept.
package com.bugsnag.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    public final EventInternal impl;

    Event(Throwable throwable) {
        impl = new EventInternal(throwable);
    }

    public void addMetadata(String section, String key, Object value) {
        impl.metadata.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }

    public Object getMetadata(String section, String key) {
        Map<String, Object> values = impl.metadata.get(section);
        return values == null ? null : values.get(key);
    }

    /** Notes that null was given for a property that takes no null; the property keeps its value. */
    public void logNull(String property) {
        Log.w("Bugsnag", "Invalid null value supplied to event." + property + ", ignoring");
    }

    public Severity getSeverity() {
        return impl.severityState.severity;
    }

    public String getContext() {
        return impl.context;
    }

    public Throwable getOriginalError() {
        return impl.throwable;
    }
}
