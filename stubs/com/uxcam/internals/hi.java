// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the session starter: a() applies the settings and releases the thread waiting on the latch.
package com.uxcam.internals;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public class hi {
    private ii settings;

    public static void a(hi starter, ii settings, Context context, CountDownLatch latch) {
        try {
            if (starter != null) {
                starter.settings = settings;
            }
        } finally {
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public ii settings() {
        return settings;
    }
}
