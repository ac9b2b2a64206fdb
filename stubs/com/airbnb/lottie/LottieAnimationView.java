// Stand-in for com.airbnb.lottie.LottieAnimationView (Lottie, an AAR not on the registries here). An ImageView whose
// playAnimation() runs a ValueAnimator over the animation file's length (frames op - ip at fr frames a second, read
// from the JSON asset when there is one) and calls the animator listeners. It does not render the animation's frames.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    private static final long DEFAULT_DURATION = 1000L;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setDuration(DEFAULT_DURATION);
    }

    /** Takes the animation from the JSON file of that name in the app's assets. */
    public void setAnimation(String assetName) {
        animator.cancel();
        animator.setDuration(readDuration(assetName));
        animator.setCurrentFraction(0f);
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(Math.max(0f, Math.min(1f, progress)));
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    private long readDuration(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            double frameRate = json.optDouble("fr", 0);
            double frames = json.optDouble("op", 0) - json.optDouble("ip", 0);
            if (frameRate > 0 && frames > 0) {
                return Math.round(frames / frameRate * 1000);
            }
        } catch (Exception e) {
            // No such asset or not an animation file: the default length is kept.
        }
        return DEFAULT_DURATION;
    }
}
