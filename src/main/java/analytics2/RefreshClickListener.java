/*
 * Opens the showcase's category through the renderer, sorted by the showcase's own sort type and
 * reverse flag, whenever the attached view is clicked.
 */
package analytics2;

import android.view.View;

import model.ShowcaseModel;

import java.util.Objects;

public final class RefreshClickListener implements View.OnClickListener {
    public final ShowcaseRenderer presenter;
    public final ShowcaseModel item;

    public RefreshClickListener(ShowcaseRenderer shopneyProductAdapter, ShowcaseModel showcase) {
        this.presenter = shopneyProductAdapter;
        this.item = showcase;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer shopneyProductAdapter = this.presenter;
        ShowcaseModel showcase = this.item;
        Objects.requireNonNull(shopneyProductAdapter);
        // All sort values are read from the showcase at click time, not when the listener is
        // created.
        shopneyProductAdapter.openSortedCategory(showcase.getCategoryId(), showcase.getSortType(),
                showcase.isSortReverse(), showcase);
    }
}
