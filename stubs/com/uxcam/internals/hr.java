// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the session gate: a() tells, for the activity, whether recording may go on; as nothing is recorded, it is not kept.
package com.uxcam.internals;

import android.app.Activity;

public final class hr {
    private hr() {
    }

    public static void a(Activity activity, boolean proceed) {
    }
}
