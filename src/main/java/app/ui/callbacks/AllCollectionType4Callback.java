/*
 * Receives a boolean load result for a type-4 collection screen and posts an
 * AllCollectionType4Refresh with the stored fragment, items and adapter to the main looper, so the
 * UI changes happen on the UI thread.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import analytics2.BooleanListener;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;

public final class AllCollectionType4Callback implements BooleanListener {
    public final AllCollectionType4Fragment fragment;
    public final List items;
    public final AllCollectionsType4Adapter adapter;

    public AllCollectionType4Callback(
            AllCollectionType4Fragment fragment,
            List items,
            AllCollectionsType4Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onResult(boolean success) {
        // onResult returns right after posting; the refresh runs on a later main-loop pass,
        // whatever thread called this.
        new Handler(Looper.getMainLooper()).post(new AllCollectionType4Refresh(fragment, success, items, adapter));
    }
}
