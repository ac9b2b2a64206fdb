// Stand-in for Bugsnag's event data (part of com.bugsnag.android, reached by the app through Event.impl): the error,
// its one-line summary, the context (where it happened), the severity and the metadata sections.
package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventInternal {
    public final Throwable throwable;
    public final String summary;
    public String context;
    public final SeverityState severityState = new SeverityState(Severity.ERROR);
    final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();

    EventInternal(Throwable throwable) {
        this.throwable = throwable;
        String message = throwable.getMessage();
        this.summary = message != null ? message : throwable.getClass().getName();
    }
}
