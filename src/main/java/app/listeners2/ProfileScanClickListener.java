/*
 * A click listener that sends the scan activity to its profile destination by calling
 * ScanActivity.navigateTo with the key your_profile.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ProfileScanClickListener implements
        android.view.View.OnClickListener {

    public final ScanActivity activity;

    public ProfileScanClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.navigateTo(activity, "your_profile");
    }
}
