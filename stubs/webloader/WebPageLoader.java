// Stand-in for the web-page loader library's loader: the loader type and the listener told when a
// load starts, finishes or fails.
package webloader;

public class WebPageLoader {
    public interface Listener {
        void onLoadFinished(WebPageLoader loader);

        void onLoadFailed(WebPageLoader loader);

        void onLoadStarted(WebPageLoader loader);
    }
}
