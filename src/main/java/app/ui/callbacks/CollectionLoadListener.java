/*
 * Receives the outcome of a type-1 collection page load, possibly off the main thread. It passes
 * the outcome, with the fragment, item list and adapter it captured, to a CollectionUpdateRunnable
 * posted to the main looper.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import analytics2.BooleanListener;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

public final class CollectionLoadListener implements BooleanListener {
    public final AllCollectionType1Fragment fragment;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    @Override
    public final void onResult(boolean z) {
        AllCollectionType1Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType1Adapter adapter = this.adapter;
        // A handler on the main looper makes the post work from any thread. The update runs later,
        // never before onResult returns.
        new Handler(Looper.getMainLooper()).post(new CollectionUpdateRunnable(fragment, z, items, adapter));
    }

    public CollectionLoadListener(AllCollectionType1Fragment fragment, List list, AllCollectionsType1Adapter allCollectionsType1Adapter) {
        this.fragment = fragment;
        this.items = list;
        this.adapter = allCollectionsType1Adapter;
    }
}
