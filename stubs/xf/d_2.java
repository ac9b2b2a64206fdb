// Stand-in for an install-tracking SDK's install state (renamed xf.d_2 in the app's build and used only under that
// name; an SDK not on the registries here): the app's package info, the SDK's preferences (which keys were already
// sent) and a lock; a(config, payload) sends the install ("downloaded") event, kept in memory here instead of sent.
// getSentEvents() reads them.
package xf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import vf.c_2;

public final class d_2 {
    private static final List<String[]> sentEvents = new ArrayList<>();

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

    /** Sends the install event of this package and version for the configured app key. */
    public void a(c_2 config, a_2.a_3 payload) {
        String version = f == null ? Integer.toString(g.versionCode) : f;
        synchronized (sentEvents) {
            sentEvents.add(new String[]{config.a, payload.a, g.packageName, version});
        }
    }

    /** Each sent install event as {app key, event name, package, version}. */
    public static List<String[]> getSentEvents() {
        synchronized (sentEvents) {
            return new ArrayList<>(sentEvents);
        }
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
