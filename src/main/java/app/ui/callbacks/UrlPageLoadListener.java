/*
 * Hides the fragment's container and clears its loading flag once the web page finishes loading.
 * Start and error events are ignored.
 */
package app.ui.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import web.WebPageView;

public class UrlPageLoadListener implements WebPageView.Listener {

    public final CommonUrlFragment fragment;

    public UrlPageLoadListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebPageView page) {
        fragment.container.setVisibility(View.GONE);
        fragment.loading = false;
    }

    @Override
    public void onPageStarted(WebPageView page) {
    }

    /**
     * An error leaves the container visible and loading still true.
     */
    @Override
    public void onPageError(WebPageView page) {
    }
}
