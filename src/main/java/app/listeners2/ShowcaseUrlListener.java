/*
 * Hides the showcase screen's progress layout and clears its loading flag when the web page loader
 * finishes. The start and failure events do nothing, so after a failed load the progress layout
 * and isLoading stay as they were.
 */
package app.listeners2;

import android.view.View;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

import webloader.WebPageLoader;

public class ShowcaseUrlListener implements WebPageLoader.Listener {
    public final CommonShowcaseUrlActivity activity;
    public ShowcaseUrlListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadFinished(WebPageLoader loader) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.isLoading = false;
    }
    @Override
    public void onLoadFailed(WebPageLoader loader) {

    }
    @Override
    public void onLoadStarted(WebPageLoader loader) {

    }
}
