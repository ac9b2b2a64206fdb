// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the frame store: a() takes a frame captured from the view tree, b() one captured by pixel copy; as nothing is
// uploaded, none is kept.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class ga_2 {
    private ga_2() {
    }

    public static void a(Bitmap bitmap) {
    }

    public static void b(Bitmap bitmap) {
    }
}
