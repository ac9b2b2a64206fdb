// Stand-in for the web-page loader library's listener adapter: a WebPageLoader.Listener whose
// methods do nothing, for listeners that handle only some load events.
package webloader;

public abstract class ListenerAdapter implements WebPageLoader.Listener {
    @Override
    public void onLoadFinished(WebPageLoader loader) {
    }

    @Override
    public void onLoadFailed(WebPageLoader loader) {
    }

    @Override
    public void onLoadStarted(WebPageLoader loader) {
    }
}
