/*
 * Runnable posted to the UI thread by FavoriteToggleListener. It always closes the dialog. When
 * the flag is true, it also flips the stored product's favorite state in Realm, records the
 * toggle, and refreshes the adapter row and the favorite view.
 */
package theme5ui;

import android.app.AlertDialog;

import analytics2.AnalyticsTracker;
import analytics2.AppSettings;

import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import model.ProductEntity;

import io.realm.Realm;

public final class DismissAndToggleTask implements Runnable {

    public final Theme5ItemListAdapter adapter;
    public final AlertDialog dialog;
    public final boolean favorite;
    public final ProductEntity product;
    public final ShopneyFavoriteView favoriteView;

    public DismissAndToggleTask(Theme5ItemListAdapter theme5ItemListAdapter,
                                AlertDialog alertDialog, boolean bl, ProductEntity productEntity,
                                ShopneyFavoriteView shopneyFavoriteView) {
        this.adapter = theme5ItemListAdapter;
        this.dialog = alertDialog;
        this.favorite = bl;
        this.product = productEntity;
        this.favoriteView = shopneyFavoriteView;
    }

    @Override
    public final void run() {
        Theme5ItemListAdapter adapter = this.adapter;
        AlertDialog dialog = this.dialog;
        boolean favorite = this.favorite;
        ProductEntity product = this.product;
        ShopneyFavoriteView favoriteView = this.favoriteView;
        dialog.dismiss();
        if (favorite) {
            // The product is looked up again by id in this Realm instance, and the toggle inverts
            // the stored value rather than the value on the passed entity. The finally block
            // closes the instance even if a step throws.
            Realm realm = Realm.getDefaultInstance();
            try {
                ProductEntity storedProduct = AppSettings.findProduct(realm, product.getId());
                AppSettings.setFavorite(realm, storedProduct, !storedProduct.isFavorite());
                AnalyticsTracker.getInstance().trackWishlistToggled(product);
                // Runs after the Realm write, so the adapter and the view see the updated favorite
                // state.
                adapter.notifyFavoriteChanged(storedProduct.getId(), false);
                favoriteView.refresh();
            } finally {
                realm.close();
            }
        }
    }
}
