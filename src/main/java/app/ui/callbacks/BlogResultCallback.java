/*
 * Applies one loaded page of blog posts to a CommonBlogFragment. results is read as three slots:
 * the page's posts, the next page token and a more-pages flag. The token and flag are copied onto
 * the fragment only when non-null. Posts are appended to the fragment's items through its adapter,
 * and the empty view is shown only when nothing is listed.
 */
package app.ui.callbacks;

import android.view.View;
import com.belrito.base.fragment.CommonBlogFragment;

import app.shopify.ResultCallback;

public final class BlogResultCallback implements ResultCallback {
    public final CommonBlogFragment fragment;

    public BlogResultCallback(CommonBlogFragment commonBlogFragment) {
        this.fragment = commonBlogFragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBlogFragment commonBlogFragment = this.fragment;
        int requestCode = CommonBlogFragment.REQUEST_CODE;
        new io.realm.RealmList<>();
        if (success && results != null && results.length > 0) {
            io.realm.RealmList posts = (io.realm.RealmList) results[0];
            if (results[1] != null) {
                commonBlogFragment.nextPageToken = (String) results[1];
            }
            if (results[2] != null) {
                commonBlogFragment.hasMore = (Boolean) results[2];
            }
            // An empty page shows the empty view only when no earlier pages are listed.
            if (posts.size() == 0) {
                commonBlogFragment.emptyView.setVisibility(commonBlogFragment.items.size() <= 0 ? View.VISIBLE : View.GONE);
            } else {
                commonBlogFragment.emptyView.setVisibility(View.GONE);
                io.realm.RealmList newPosts = (io.realm.RealmList) results[0];
                CommonBlogFragment.BlogAdapter adapter = commonBlogFragment.adapter;
                // Items are appended before the notify call, so the insert range is counted from
                // the new size: 10 listed plus 5 new gives size 15, an insert at 10 of 5 items.
                adapter.owner.items.addAll(newPosts);
                CommonBlogFragment owner = adapter.owner;
                // During a reload the whole list is redrawn rather than only the inserted range.
                if (owner.reloading) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(owner.items.size() - newPosts.size(), newPosts.size());
                }
                // reloading is cleared only after a non-empty page; an empty or failed page leaves
                // it set.
                commonBlogFragment.reloading = false;
            }
        } else if (commonBlogFragment.items.size() <= 0) {
            commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on every outcome, success or failure, followed by clearing loading.
        commonBlogFragment.recyclerView.addOnScrollListener(new BlogScrollListener(commonBlogFragment));
        commonBlogFragment.loading = false;
    }
}
