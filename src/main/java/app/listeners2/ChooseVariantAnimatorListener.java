/*
 * Animator listener that locks the variant screen's close button while an animation plays. On
 * completion it hides the background view, re-enables the button and runs the activity's back
 * handling.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;

public class ChooseVariantAnimatorListener extends AnimatorListenerAdapter {
    public final ChooseVariantActivity activity;

    public ChooseVariantAnimatorListener(ChooseVariantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Disabling the button keeps a second close from being started while the animation is
        // still running.
        activity.closeButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.backgroundView.setVisibility(View.GONE);
        activity.closeButton.setEnabled(true);
        activity.onBackPressed();
    }
}
