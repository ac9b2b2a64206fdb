/*
 * Receives the outcome of a type-2 collection page load and moves it to the main thread. There,
 * DeferredUiAction in mode 0 hides the loading views and refreshes the adapter.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import analytics2.BooleanListener;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

public final class CollectionType2Listener implements BooleanListener {
    public final AllCollectionType2Fragment fragment;
    public final List items;
    public final AllCollectionsType2Adapter adapter;

    @Override
    public final void onResult(boolean z) {
        AllCollectionType2Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType2Adapter adapter = this.adapter;
        // Mode 0 makes DeferredUiAction treat the list and adapter as collection data. Any other
        // value would send it down the shipping branch and fail on the casts.
        new Handler(Looper.getMainLooper()).post(new DeferredUiAction(fragment, z, items, adapter, 0));
    }

    public CollectionType2Listener(AllCollectionType2Fragment fragment, List list, AllCollectionsType2Adapter allCollectionType2Adapter) {
        this.fragment = fragment;
        this.items = list;
        this.adapter = allCollectionType2Adapter;
    }
}
