// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the holder of the pixel-copy screenshot callback type aa_2.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class dq {
    private dq() {
    }

    public interface aa_2 {
        void a(Bitmap bitmap);
    }
}
