// Stand-in for androidx.core.view.GravityCompat (AndroidX Core, an AAR that is not on Maven Central): the
// layout-direction-relative start gravity of android.view.Gravity.
package androidx.core.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int START = Gravity.START;

    private GravityCompat() {
    }
}
