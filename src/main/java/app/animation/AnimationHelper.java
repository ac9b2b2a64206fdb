/*
 * Runs a fade or slide on a view with property animators. create and with return a Builder, whose
 * duration (1000 ms unless changed) must be set before start or playOn, which builds the animator,
 * applies the duration and starts it at once.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays an {@link AnimationType} on a view: create (also with) gives a builder whose duration is set
 * before start (also playOn) runs it.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static Builder create(AnimationType type) {
        return new Builder(type);
    }

    public static Builder with(AnimationType type) {
        return create(type);
    }

    public static final class Builder {
        public final AnimationType type;
        /** Milliseconds. */
        public long duration = 1000L;

        public Builder(AnimationType type) {
            this.type = type;
        }

        public AnimatorSet start(View view) {
            AnimatorSet set = new AnimatorSet();
            Animator animator;
            switch (type) {
                case FadeIn:
                    animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    break;
                case FadeOut:
                    animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                    break;
                default: {
                    // SlideInUp, and any type other than the two fades, starts one view height
                    // below the view's place. Before layout the height is 0, so the screen height
                    // is used instead.
                    float from = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
                    AnimatorSet slide = new AnimatorSet();
                    slide.playTogether(ObjectAnimator.ofFloat(view, "translationY", from, 0f),
                            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                    animator = slide;
                    break;
                }
            }
            set.play(animator);
            // The set's duration is applied to each child animation, so the slide's translation
            // and fade run for the same time.
            set.setDuration(duration);
            set.start();
            return set;
        }

        public AnimatorSet playOn(View view) {
            return start(view);
        }
    }
}
