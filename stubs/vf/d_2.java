// Stand-in for an install-tracking SDK's context holder (renamed vf.d_2 in the app's build and used only under that
// name; an SDK not on the registries here): the application context the SDK works in.
package vf;

import android.content.Context;

public final class d_2 {
    public final Context a;

    public d_2(Context context) {
        this.a = context;
    }
}
