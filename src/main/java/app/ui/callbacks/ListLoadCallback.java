/*
 * After a boolean step reports success, builds a product-list request for the fragment's category
 * and starts it. The request URL comes from the category's name, the fragment's sort option, page
 * number and page size. The response goes to ListRequestCallback. On failure nothing happens.
 */
package app.ui.callbacks;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import analytics2.AppSettings;
import analytics2.BooleanListener;
import app.model.CategoryModel;
import services.ProductListApi;

public final class ListLoadCallback implements BooleanListener {
    public final BaseListFragment fragment;
    public final View loadingView;
    public final boolean reset;

    public ListLoadCallback(BaseListFragment baseListFragment, View view, boolean reset) {
        this.fragment = baseListFragment;
        this.loadingView = view;
        this.reset = reset;
    }

    @Override
    public final void onResult(boolean success) {
        BaseListFragment baseListFragment = this.fragment;
        View view = this.loadingView;
        boolean reset = this.reset;
        String tag = BaseListFragment.TAG;
        if (success) {
            // The loading view is hidden first and shown again only once a URL is built, so an
            // unknown category leaves it hidden.
            view.setVisibility(View.GONE);
            // The Realm is closed in finally, even if the lookup throws; only the built string
            // leaves the block, not the Realm-backed category.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            String requestUrl = null;
            try {
                CategoryModel category = AppSettings.findCategory(realm, baseListFragment.categoryId);
                if (category != null) {
                    requestUrl = ProductListApi.buildRequestUrl(category.getName(), baseListFragment.sortOption, baseListFragment.pageNumber, baseListFragment.pageSize);
                }
            } finally {
                realm.close();
            }
            if (requestUrl != null) {
                view.setVisibility(View.VISIBLE);
                // The reset flag is passed through, so the result handler knows whether to replace
                // or append.
                ProductListApi.fetch(requestUrl, new ListRequestCallback(baseListFragment, view, reset));
            }
        }
    }
}
