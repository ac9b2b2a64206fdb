/*
 * Click listener that shows a fixed "message" string through the scan activity's static
 * showMessage helper, passing the activity as the first argument.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ScanClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.showMessage(activity, "message");
    }
}
