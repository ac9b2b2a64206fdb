package app.actions;

import android.view.View;

import analytics2.ShowcaseRenderer;
import model.ProductVariant;

/**
 * A tap on a carousel cell: the renderer opens what the item links to (a product, a category, a page ...).
 */
public final class CarouselItemClickListener implements View.OnClickListener {
    public final ShowcaseRenderer.CarouselAdapter adapter;
    public final ProductVariant item;
    public final int kind;

    public CarouselItemClickListener(ShowcaseRenderer.CarouselAdapter adapter, ProductVariant item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        adapter.renderer.handleItemClick(item, adapter.showcaseModel);
    }
}
