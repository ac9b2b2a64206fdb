// Stand-in for an install-tracking SDK's install state (renamed xf.d_2 in the app's build and used only under that
// name; an SDK not on the registries here): the app's package info, the SDK's preferences (which keys were already
// sent) and a lock; a(config, payload) sends the install ("downloaded") event, which goes nowhere here.
package xf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import vf.c_2;

public final class d_2 {
    public final Object b = new Object();
    public final SharedPreferences d;
    public final String f;
    public final PackageInfo g;

    public d_2(vf.d_2 context) {
        Context appContext = context.a;
        d = appContext.getSharedPreferences("install_tracking", Context.MODE_PRIVATE);
        PackageInfo info;
        try {
            info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
            info.packageName = appContext.getPackageName();
        }
        g = info;
        f = info.versionName;
    }

    /** Sends the install event of this package and version for the configured app key (no tracker is here). */
    public void a(c_2 config, a_2.a_3 payload) {
    }

    /** The SDK's event payloads. */
    public static final class a_2 {
        private a_2() {
        }

        /** The install event's payload. */
        public static final class a_3 {
            public final String a = "downloaded";
        }
    }
}
