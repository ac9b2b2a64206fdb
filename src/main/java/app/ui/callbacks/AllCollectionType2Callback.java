/*
 * Moves a boolean load result onto the main thread: it keeps the fragment, item list and adapter
 * it was built with, and on each result posts an AllCollectionType2Refresh that carries them and
 * the flag.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import analytics2.BooleanListener;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

public final class AllCollectionType2Callback implements BooleanListener {
    public final AllCollectionType2SubFragment fragment;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public AllCollectionType2Callback(
            AllCollectionType2SubFragment fragment,
            List items,
            AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onResult(boolean success) {
        // A new main-looper Handler is made on each call, so onResult may be called from any
        // thread; the refresh runs later on the UI thread, not inside this call.
        new Handler(Looper.getMainLooper()).post(new AllCollectionType2Refresh(fragment, success, items, adapter));
    }
}
