// Stand-in for com.facebook.internal.Utility (Facebook SDK): reads the application id from the manifest's
// com.facebook.sdk.ApplicationId meta-data, and runs work off the main thread.
package com.facebook.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.facebook.FacebookSdk;

public final class Utility {
    private Utility() {
    }

    @SuppressWarnings("deprecation")
    public static String getMetadataApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object id = info.metaData.get("com.facebook.sdk.ApplicationId");
            return id == null ? null : id.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Runs the work on the SDK's executor when called on the main thread, else at once. */
    public static void runOnNonUiThread(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            FacebookSdk.getExecutor().execute(work);
        } else {
            work.run();
        }
    }
}
