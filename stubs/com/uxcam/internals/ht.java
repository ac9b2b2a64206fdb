// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the screen tracker: a() takes the activity now on screen; current() reads it.
package com.uxcam.internals;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ht {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ht() {
    }

    public static synchronized void a(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static synchronized Activity current() {
        return current.get();
    }
}
