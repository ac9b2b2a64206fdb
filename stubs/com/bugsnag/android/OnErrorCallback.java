// Stand-in for com.bugsnag.android.OnErrorCallback (Bugsnag): changes an event before it is sent; false drops it.
package com.bugsnag.android;

public interface OnErrorCallback {
    boolean onError(Event event);
}
