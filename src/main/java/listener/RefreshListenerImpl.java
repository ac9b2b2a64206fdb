package listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The paging listener of a product list: when the list is scrolled to within a few rows of its end and no
 * page is loading, it asks for the next page; {@link #notifyLoaded(boolean)} tells it the page arrived.
 */
public class RefreshListenerImpl extends RecyclerView.OnScrollListener {

    /** Asked for the next page. */
    public interface PageRequest {
        /** Whether there is a next page to ask for. */
        boolean hasNextPage();

        void loadNextPage();
    }

    private static final int THRESHOLD = 4;

    public final PageRequest request;
    public boolean loading;

    public RefreshListenerImpl(PageRequest request) {
        this.request = request;
    }

    /** A page arrived (or failed): the next one may be asked for. */
    public void notifyLoaded(boolean loaded) {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || dy < 0 || !request.hasNextPage()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= manager.getItemCount() - THRESHOLD) {
            loading = true;
            request.loadNextPage();
        }
    }
}
