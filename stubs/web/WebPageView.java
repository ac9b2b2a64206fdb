// Stand-in for the web-page view library's view: the view type and the listener told when a page
// starts, finishes or fails to load.
package web;

public class WebPageView {
    public interface Listener {
        void onPageFinished(WebPageView page);

        void onPageStarted(WebPageView page);

        void onPageError(WebPageView page);
    }
}
