package loader;

import android.view.View;

/**
 * The full-screen loading view of a list screen: shown while its first page loads, hidden once a page (or an
 * empty result) arrived.
 */
public class LoaderImpl {

    public final View view;

    public LoaderImpl(View view) {
        this.view = view;
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
