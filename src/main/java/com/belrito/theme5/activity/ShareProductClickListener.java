/*
 * On click, the target is cast to Theme5ProductDetailActivity. The product's link, the product and
 * the activity are handed to ShareProductRunnable, which runs directly on the calling thread. A
 * page with no product does nothing.
 */
package com.belrito.theme5.activity;

import android.view.View;

import analytics2.ShareProductRunnable;
import model.ProductEntity;

/** The app's click lambda (kind 2): the share button shares the product's link. */
public final class ShareProductClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ShareProductClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) target;
        ProductEntity product = activity.getProduct();
        if (product == null) {
            return;
        }
        new ShareProductRunnable(product.getLink(), product, activity).run();
    }
}
