/*
 * On a click, it asks the renderer to open the showcase's category with the showcase's sort type
 * and reverse flag.
 */
package analytics2;

import android.view.View;

import model.ShowcaseModel;

import java.util.Objects;

public final class ReloadClickListener implements View.OnClickListener {
    public final ShowcaseRenderer presenter;
    public final ShowcaseModel item;

    public ReloadClickListener(ShowcaseRenderer showcaseRenderer, ShowcaseModel showcase) {
        this.presenter = showcaseRenderer;
        this.item = showcase;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer showcaseRenderer = this.presenter;
        ShowcaseModel showcase = this.item;
        Objects.requireNonNull(showcaseRenderer);
        // The showcase values are read when the click happens, so later changes to the showcase
        // are used.
        showcaseRenderer.openSortedCategory(showcase.getCategoryId(), showcase.getSortType(),
                showcase.isSortReverse(), showcase);
    }
}
