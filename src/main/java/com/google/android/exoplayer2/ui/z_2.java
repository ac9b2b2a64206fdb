package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import analytics2.ShareProductRunnable;
import model.ProductEntity;

/** The app's click lambda (kind 2): the share button shares the product's link. */
public final class z_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public z_2(Object target, int kind) {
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
