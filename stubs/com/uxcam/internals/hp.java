// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the holder of the activity callback type aa_2 (told of the activity on screen).
package com.uxcam.internals;

import android.app.Activity;

public final class hp {
    private hp() {
    }

    public interface aa_2 {
        void a(Activity activity);
    }
}
