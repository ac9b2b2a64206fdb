// Stand-in for Bugsnag's event data (part of com.bugsnag.android, reached by the app through Event.impl): the error's
// one-line summary, the context (where it happened) and the severity.
package com.bugsnag.android;

public final class EventInternal {
    public final String summary;
    public String context;
    public final SeverityState severityState = new SeverityState(Severity.ERROR);

    EventInternal(Throwable throwable) {
        String message = throwable.getMessage();
        this.summary = message != null ? message : throwable.getClass().getName();
    }
}
