/*
 * Tells a CommonPageFragment that its page transition has finished by hiding the fragment's
 * animation view and clearing its isAnimating flag.
 */
package app.ui.callbacks;

import android.view.View;
import com.belrito.base.fragment.CommonPageFragment;

import animation.TransitionAnimator;

public class PageAnimationListener implements TransitionAnimator.Listener {
    /**
     * The listener keeps a reference to the fragment for as long as the animator holds the
     * listener.
     */
    public final CommonPageFragment fragment;

    @Override
    public void onAnimationStart(TransitionAnimator transitionAnimator) {
    }

    public PageAnimationListener(CommonPageFragment commonPageFragment) {
        this.fragment = commonPageFragment;
    }

    @Override
    public void onAnimationCancel(TransitionAnimator transitionAnimator) {
    }

    @Override
    public void onAnimationEnd(TransitionAnimator transitionAnimator) {
        // Only end hides the view and clears isAnimating. Start and cancel change
        // nothing.
        this.fragment.animationView.setVisibility(View.GONE);
        this.fragment.isAnimating = false;
    }
}
