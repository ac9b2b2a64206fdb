/*
 * Scroll listener that starts loading the blog fragment's next page of articles once the last
 * loaded article comes into view.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

/**
 * Loads the blog's next page when its list is scrolled to the last article.
 */
public final class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast assumes the list uses a LinearLayoutManager, or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The loading and hasMore flags stop repeated requests, because onScrolled fires on every
        // scroll step. For example, with 10 items the load starts once position 9 is visible.
        if (!fragment.loading && fragment.hasMore
                && layoutManager.findLastVisibleItemPosition() >= fragment.items.size() - 1) {
            fragment.loadArticles();
        }
    }
}
