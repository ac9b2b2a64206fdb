/*
 * Drives the photo viewer's zoom from a running animation: on each frame the animator's current
 * value is passed straight to the zoom image view.
 */
package app.listeners2;

import android.animation.ValueAnimator;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

/**
 * Applies the animated zoom value to the photo view.
 */
public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Theme2ShowPhotoActivity activity;

    public ZoomAnimationListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Theme2ShowPhotoActivity activity = this.activity;
        // The cast assumes a float animator, such as one from ValueAnimator.ofFloat; an int
        // animator would throw ClassCastException here.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        activity.zoomImageView.setZoom(floatValue);
    }
}
