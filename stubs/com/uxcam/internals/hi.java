// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the session starter: a() applies the settings (nothing here reads them) and releases the thread waiting on the latch.
package com.uxcam.internals;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public class hi {
    public static void a(hi starter, ii settings, Context context, CountDownLatch latch) {
        if (latch != null) {
            latch.countDown();
        }
    }
}
