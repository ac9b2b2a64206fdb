/*
 * Every touch goes first to a ScaleGestureDetector, which changes the zoom. Single-finger moves
 * pan the image only while it is zoomed and no pinch is under way. Both gestures write into one
 * Matrix, and applyMatrix pushes that Matrix to the view. Once the zoom falls back to 1, the view
 * returns to FIT_CENTER and the Matrix is cleared.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that can be zoomed with two fingers (from its fitted size up to {@link #MAX_ZOOM} times) and moved
 * with one finger while zoomed.
 */
public class TouchImageView extends ImageView {

    public static final float MAX_ZOOM = 3f;

    public interface ImageListener {
    }

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the running zoom to 1..MAX_ZOOM and recomputes the factor actually
                // applied. For example, at zoom 2.5 a pinch of 1.6 would give 4.0, which is
                // clamped to 3, so the Matrix scales by 3 / 2.5 = 1.2.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void resetZoom() {
        zoom = 1f;
        imageMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only while zoomed and not mid-pinch, so a pinch does not also drag the
                // image. The last position is updated in every case, so the next move's delta
                // starts from here.
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so its later events keep reaching this view.
        return true;
    }

    private void applyMatrix() {
        if (zoom <= 1f) {
            resetZoom();
            return;
        }
        // On the first zoom past 1 the view is still FIT_CENTER. Its current matrix, the fitted
        // placement, is followed by the accumulated scale before switching to MATRIX, so the image
        // does not jump back to its unscaled origin.
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix fitted = new Matrix(getImageMatrix());
            fitted.postConcat(imageMatrix);
            imageMatrix.set(fitted);
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(imageMatrix);
    }
}
