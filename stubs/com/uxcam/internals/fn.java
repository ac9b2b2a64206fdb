// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the screenshot taker: c() hands a captured frame to its callback, b() hands a frame to the frame store and tells its
// callback.
package com.uxcam.internals;

import android.app.Activity;
import android.graphics.Bitmap;

public class fn {
    public static void c(fn taker, Activity activity, ej callback, boolean fromPixelCopy, Bitmap bitmap) {
        if (callback != null) {
            callback.a(bitmap);
        }
    }

    public static void b(fn taker, Bitmap bitmap, cj callback) {
        ga_2.a(bitmap);
        if (callback != null) {
            callback.a();
        }
    }
}
