/*
 * Hides or restores a web fragment's navigation bar as its WebView scrolls, and separately
 * forwards a player state's track info to a listener. Which method applies depends on whether
 * target is a CommonUrlFragment or a PlayerState.
 */
package app.shop.query;

import android.view.View;
import app.ui.callbacks.UrlPageLoadListener;

import com.google.android.exoplayer2.Player;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.ObservableWebView;

public final class UrlFragmentScrollListener implements app.player.ListenerRegistry.Event, ObservableWebView.OnScrollChangedCallback {
    public final Object target;

    public UrlFragmentScrollListener(Object target) {
        this.target = target;
    }

    @Override
    public void onScroll(int left, int top, int oldLeft, int oldTop) {
        CommonUrlFragment fragment = (CommonUrlFragment) this.target;
        // scrolling down slides the navigation bar out, scrolling up brings it back
        if (!fragment.navigationHiding && top > oldTop && fragment.navigationLayout.getVisibility() != View.GONE) {
            // The flag is set before the animation starts, so further downward scroll events
            // during the slide do not start another one.
            fragment.navigationHiding = true;
            y0.c_2.b_2 composer = y0.c_2.a(y0.b_2.SlideOutDown);
            composer.c = fragment.animationDuration;
            UrlPageLoadListener listener = new UrlPageLoadListener(fragment);
            composer.a.add(listener);
            composer.a(fragment.navigationLayout);
        } else if (oldTop > top && fragment.navigationLayout.getVisibility() != View.VISIBLE
                && (fragment.webView.canGoForward() || fragment.webView.canGoBack())) {
            // The bar comes back only when it is not visible and the page has history in either
            // direction; with no back or forward history it stays hidden.
            fragment.showNavigationLayout();
        }
    }

    @Override
    public void invoke(Object obj) {
        PlayerState state = (PlayerState) this.target;
        ((Player.EventListener) obj).onTracksInfoChanged(state.trackSelectorResult.tracksInfo);
    }
}
