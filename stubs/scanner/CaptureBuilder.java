// Stand-in for the barcode scanner library's intent builder (zxing-android-embedded's IntentIntegrator):
// opens the capture activity for a result; the scanned text comes back in the "SCAN_RESULT" extra.
package scanner;

import android.app.Activity;
import android.content.Intent;

public class CaptureBuilder {

    public static final int REQUEST_CODE = 0x0000c0de;

    public final Activity activity;
    /** The activity that scans; it answers RESULT_OK with "SCAN_RESULT" (and "SCAN_RESULT_FORMAT"). */
    public Class<?> captureActivity;
    public boolean orientationLocked = true;

    public CaptureBuilder(Activity activity) {
        this.activity = activity;
    }

    public CaptureBuilder setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
        return this;
    }

    public Intent createScanIntent() {
        Intent intent = new Intent(activity, captureActivity);
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        return intent;
    }

    public void start() {
        activity.startActivityForResult(createScanIntent(), REQUEST_CODE);
    }
}
