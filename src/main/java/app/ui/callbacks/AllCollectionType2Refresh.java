/*
 * Runs on the UI thread after a collection page load. It first clears the loading indicators,
 * whether or not the load worked, so a failed load still removes the spinner. Only on success does
 * it save the loaded items as page collections and ask the adapter to update for the fragment's
 * current menu id, title and page.
 */
package app.ui.callbacks;

import android.view.View;

import analytics2.AppSettings;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import placeholders.ListLoadingPlaceholder;

public final class AllCollectionType2Refresh implements Runnable {
    public final AllCollectionType2SubFragment fragment;
    public final boolean success;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public AllCollectionType2Refresh(
            AllCollectionType2SubFragment fragment,
            boolean success,
            List items,
            AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.success = success;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (fragment.progressLayout != null) {
            fragment.progressLayout.setVisibility(View.GONE);
        }
        // The list placeholder is hidden only for the first page: page 0 hides it, while page 3
        // leaves it as it is and relies on the progress layout alone.
        if (fragment.page == 0 && fragment.loadingPlaceholder != null) {
            ((ListLoadingPlaceholder) fragment.loadingPlaceholder).hide();
        }
        // On failure neither the saved collections nor the adapter change, so the list keeps
        // showing what it had before.
        if (success) {
            AppSettings.saveCollections(PageCollections.of(items));
            adapter.updateItems(fragment.menuId, fragment.menuTitle, fragment.page);
        }
    }
}
