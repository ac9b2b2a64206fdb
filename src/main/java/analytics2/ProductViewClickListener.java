/*
 * Handles a click on a product cell of the showcase grid by opening the options dialog through
 * AppUtils. It passes the cell's context, the product, its position, a one-element array holding
 * an empty string and the showcase id of the grid's renderer.
 */
package analytics2;

import android.view.View;

import java.util.Objects;

import model.ProductEntity;

public final class ProductViewClickListener implements View.OnClickListener {
    public final ShowcaseRenderer.GridAdapter owner;
    public final ShowcaseRenderer.GridAdapter.GridViewHolder holder;
    public final ProductEntity product;
    public final int position;

    @Override
    public final void onClick(View v) {
        ShowcaseRenderer.GridAdapter o = this.owner;
        ShowcaseRenderer.GridAdapter.GridViewHolder holder = this.holder;
        ProductEntity product = this.product;
        int pos = this.position;

        // owner must be non-null; requireNonNull throws before any dialog work if it is null.
        Objects.requireNonNull(o);

        String corePage = "";
        String[] arrarycorePage = {corePage};

        ShowcaseRenderer helper = o.helper;
        String showcaseId = helper.showcaseId;

        AppUtils.showOptionsDialog(holder.itemView.getContext(), product, pos, arrarycorePage, showcaseId);
    }

    public ProductViewClickListener(ShowcaseRenderer.GridAdapter o, ShowcaseRenderer.GridAdapter.GridViewHolder holder, ProductEntity p, int pos) {
        owner = o;
        this.holder = holder;
        product = p;
        position = pos;
    }
}
