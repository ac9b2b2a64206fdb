/*
 * Forwards a click on a horizontal-list item to the adapter's renderer, passing the bound variant
 * and the adapter's showcase.
 */
package analytics2;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ShowcaseRenderer.HorizontalAdapter parent;
    public final model.ProductVariant item;

    @Override
    public final void onClick(View view) {
        parent.renderer.handleItemClick(item, parent.showcase);
    }

    public ItemClickListener(ShowcaseRenderer.HorizontalAdapter parent, model.ProductVariant item) {
        this.parent = parent;
        this.item = item;
    }
}
