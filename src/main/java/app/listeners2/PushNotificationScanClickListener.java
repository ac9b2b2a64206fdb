/*
 * A click listener that sends the scan activity to its push notification destination by calling
 * ScanActivity.navigateTo with push_notification.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class PushNotificationScanClickListener implements android.view.View.OnClickListener {

    public final ScanActivity activity;

    public PushNotificationScanClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.navigateTo(activity, "push_notification");
    }
}
