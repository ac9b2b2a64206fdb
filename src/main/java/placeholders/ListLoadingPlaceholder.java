package placeholders;

import android.view.View;

/** The placeholder that covers a list until its first page arrived. */
public class ListLoadingPlaceholder {

    public final View view;

    public ListLoadingPlaceholder(View view) {
        this.view = view;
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
