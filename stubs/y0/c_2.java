// Stand-in for the view-animation library's entry point: a composer that plays a named animation on
// a view for a duration and tells its listeners when it starts and ends.
package y0;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import web.WebPageView;

public final class c_2 {
    private c_2() {
    }

    public static b_2 a(y0.b_2 technique) {
        return new b_2(technique);
    }

    /** One animation to play: its listeners ({@code a}) and its duration in ms ({@code c}). */
    public static final class b_2 {
        public final List<WebPageView.Listener> a = new ArrayList<>();
        public long c = 1000;
        public final y0.b_2 technique;

        b_2(y0.b_2 technique) {
            this.technique = technique;
        }

        /** Plays the animation on {@code view}: SlideOutDown moves it down by its height and hides it. */
        public void a(final View view) {
            for (WebPageView.Listener listener : a) {
                listener.onPageStarted(null);
            }
            view.animate().translationY(view.getHeight()).alpha(0f).setDuration(c).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0f);
                    view.setAlpha(1f);
                    for (WebPageView.Listener listener : a) {
                        listener.onPageFinished(null);
                    }
                }
            }).start();
        }
    }
}
