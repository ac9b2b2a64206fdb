/*
 * When clicked, records the product's id through SessionManager.trackProduct with a null second
 * argument. It then asks the renderer to refresh products for a one-element array holding that id.
 */
package analytics2;

import android.view.View;

public final class ResendClickListener implements View.OnClickListener {
    public final ShowcaseRenderer.RecentlyViewedAdapter parent;
    public final model.ProductEntity item;

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer renderer = parent.renderer;
        SessionManager.getInstance().trackProduct(item.getId(), null);
        renderer.refreshProducts(new String[]{item.getId()});
    }

    public ResendClickListener(ShowcaseRenderer.RecentlyViewedAdapter parent, model.ProductEntity item) {
        this.parent = parent;
        this.item = item;
    }
}
