/*
 * Runs on the main thread once a type-1 collection page has loaded. It hides the loading views
 * and, on success, stores the loaded list and has the adapter redraw from the fragment's own
 * state.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import analytics2.AppSettings;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

import loading.Callback;
import loading.CallbackImpl;

public final class CollectionUpdateRunnable implements Runnable {
    public final AllCollectionType1Fragment fragment;
    public final boolean refresh;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    @Override
    public final void run() {
        AllCollectionType1Fragment fragment = this.fragment;
        boolean refresh = this.refresh;
        List items = this.items;
        AllCollectionsType1Adapter adapter = this.adapter;
        RelativeLayout relativeLayout = fragment.loadingLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        // The loading callback is hidden only for the first page, page 0. Later pages leave it
        // alone.
        if (fragment.page == 0) {
            Callback callback = fragment.loadingCallback;
            if (callback != null) {
                ((CallbackImpl) callback).hide();
            }
        }
        // The adapter is fed the fragment's collection type, collections and page, not the items
        // passed in. Those items are only saved, so what is shown depends on the fragment's list.
        if (refresh) {
            AppSettings.saveCollections(PageCollections.of(items));
            adapter.updateItems(fragment.collectionType, fragment.collections, fragment.page);
        }
    }

    public CollectionUpdateRunnable(AllCollectionType1Fragment fragment, boolean z, List list, AllCollectionsType1Adapter allCollectionsType1Adapter) {
        this.fragment = fragment;
        this.refresh = z;
        this.items = list;
        this.adapter = allCollectionsType1Adapter;
    }
}
