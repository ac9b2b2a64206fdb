/*
 * Forwards a click on a grid item to the adapter's renderer, passing the bound variant and the
 * adapter's showcase.
 */
package analytics2;

import android.view.View;

public class DelegateClickListener implements View.OnClickListener {

    public final ShowcaseRenderer.GridAdapter parent;
    public final model.ProductVariant item;

    public DelegateClickListener(ShowcaseRenderer.GridAdapter parent, model.ProductVariant item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        parent.renderer.handleItemClick(item, parent.showcase);
    }
}
