/*
 * Forwards a click on a showcase to the renderer, passing the selected variant and the showcase.
 * The click is ignored when the showcase has a null or empty item list.
 */
package analytics2;

import android.view.View;

import model.ProductVariant;
import model.ShowcaseModel;

import java.util.Objects;

public final class CheckoutClickListener implements View.OnClickListener {
    public final ShowcaseRenderer presenter;
    public final ShowcaseModel item;
    public final ProductVariant variant;

    public CheckoutClickListener(ShowcaseRenderer showcaseRenderer, ShowcaseModel showcase,
                                 ProductVariant productVariant) {
        this.presenter = showcaseRenderer;
        this.item = showcase;
        this.variant = productVariant;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer showcaseRenderer = this.presenter;
        ShowcaseModel showcase = this.item;
        ProductVariant productVariant = this.variant;
        Objects.requireNonNull(showcaseRenderer);
        // Guards against a showcase whose item list is null or empty; in that case handleItemClick
        // is never called.
        if (showcase.getItems() != null && showcase.getItems().size() > 0) {
            showcaseRenderer.handleItemClick(productVariant, showcase);
        }
    }
}
