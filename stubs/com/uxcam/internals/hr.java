// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the session gate: a() records, for the activity, whether recording may go on; mayRecord() reads it.
package com.uxcam.internals;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class hr {
    private static final Map<Activity, Boolean> decisions = new WeakHashMap<>();

    private hr() {
    }

    public static synchronized void a(Activity activity, boolean proceed) {
        decisions.put(activity, proceed);
    }

    public static synchronized boolean mayRecord(Activity activity) {
        return Boolean.TRUE.equals(decisions.get(activity));
    }
}
