/*
 * Runs as a Callback that tells the host renderer's adapter to rebind every item, when an adapter
 * is set, and then hides both the container view and the masking frame.
 */
package analytics2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterRefreshCallback implements Callback {
    public final ShowcaseRenderer host;
    public final ViewGroup container;
    public final FrameLayout masker;

    @Override
    public final void execute() {
        ShowcaseRenderer h = host;
        ViewGroup cont = container;
        FrameLayout mask = masker;

        // A null adapter is skipped, but both views are still hidden; GONE also takes them out of
        // layout.
        RecyclerView.Adapter<?> adapter = h.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        cont.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
    }

    public AdapterRefreshCallback(ShowcaseRenderer hostRef, ViewGroup cont, FrameLayout mask) {
        host = hostRef;
        container = cont;
        masker = mask;
    }
}
