/*
 * Runnable given as the action of the update warning. It opens the store listing through
 * AppUtils.openUrl, using the scan activity's context reached through the stored version callback.
 */
package app.listeners2;

import com.belrito.base.activity.ScanActivity;

import analytics2.AppUtils;

public final class OpenStoreRunnable implements Runnable {
    public final ScanActivity.VersionCallback owner;

    public OpenStoreRunnable(ScanActivity.VersionCallback owner, String url) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppUtils.openUrl(this.owner.scanActivity.getActivityContext(), "https://play.google.com/store/apps/details?id=com.example.preview");
    }
}
