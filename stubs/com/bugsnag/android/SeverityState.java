// Stand-in for Bugsnag's record of an event's severity (part of com.bugsnag.android, reached by the app through
// Event.impl.severityState).
package com.bugsnag.android;

public final class SeverityState {
    public Severity severity;

    SeverityState(Severity severity) {
        this.severity = severity;
    }
}
