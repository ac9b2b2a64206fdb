// Stand-in for the view-animation library's animator (the animator the page transitions run on):
// the animator type and the listener told when an animation starts, is cancelled or ends.
package animation;

public class TransitionAnimator {
    public interface Listener {
        void onAnimationStart(TransitionAnimator transitionAnimator);

        void onAnimationCancel(TransitionAnimator transitionAnimator);

        void onAnimationEnd(TransitionAnimator transitionAnimator);
    }
}
