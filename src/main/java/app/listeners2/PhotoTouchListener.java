/*
 * Closes the photo viewer when a touch ends while the image is zoomed out below normal size,
 * unless the viewer was opened from chat. The touch is never consumed.
 */
package app.listeners2;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

/**
 * Closes the photo screen on release when zoomed out, unless opened from chat.
 */
public final class PhotoTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    public PhotoTouchListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Theme2ShowPhotoActivity activity = this.activity;
        // Action 1 is MotionEvent.ACTION_UP, so the check runs only when the finger is lifted.
        if (motionEvent.getAction() == 1) {
            // Zoom below 1.0 counts as zoomed out. Releasing at 0.8 closes the screen, while 1.0
            // or more leaves it open.
            if (activity.zoomImageView.getCurrentZoom() < 1.0f) {
                if ("chat".equals(activity.source)) {
                    return false;
                }
                activity.onBackPressed();
                return false;
            }
        }
        // Returning false in every branch lets the view holding this listener go on to handle the
        // event itself.
        return false;
    }
}
