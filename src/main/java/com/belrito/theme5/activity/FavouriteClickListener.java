/*
 * On click, the target is cast to Theme5ProductDetailActivity and the page's product has its
 * stored favourite flipped in the default Realm. The heart then plays into its new state, and the
 * toggle is reported to analytics. A page with no product does nothing.
 */
package com.belrito.theme5.activity;

import android.view.View;

import analytics2.AnalyticsTracker;
import analytics2.AppSettings;
import io.realm.Realm;
import model.ProductEntity;

/** The app's click lambda (kind 2): the favourite button flips the product's stored favourite. */
public final class FavouriteClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FavouriteClickListener(Object target, int kind) {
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
        Realm realm = Realm.getDefaultInstance();
        try {
            // The new value is the negation of the flag read before the write. The Realm is closed
            // in finally even when the write throws.
            AppSettings.setFavorite(realm, product, !product.isFavorite());
        } finally {
            realm.close();
        }
        // refresh() flips the heart's own flag, so it runs once per stored flip to stay in step
        // with it.
        if (activity.getFavoriteView() != null) {
            activity.getFavoriteView().refresh();
        }
        AnalyticsTracker.getInstance().trackWishlistToggled(product);
    }
}
