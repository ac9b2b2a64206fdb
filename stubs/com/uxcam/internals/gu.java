// Stand-in for an internal of the UXCam SDK (an AAR not on the registries here; its com.uxcam.internals package ships
// with short names, and the app's merged lambdas implement or call these). Nothing is uploaded. This one is
// the list of screen names: ab_2 is told a name, a() adds a name to a list.
package com.uxcam.internals;

import java.util.List;

public final class gu {
    private gu() {
    }

    public interface ab_2 {
        void a(String name);
    }

    public static void a(List<String> names, String name) {
        if (names != null && name != null) {
            names.add(name);
        }
    }
}
