// Stand-in for com.bugsnag.android.Severity (Bugsnag, an AAR not on the registries here).
package com.bugsnag.android;

public enum Severity {
    ERROR, WARNING, INFO
}
