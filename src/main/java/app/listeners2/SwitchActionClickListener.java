/*
 * Click listener with four actions picked by the kind given at construction: select the shipping
 * tab on the address screen, close the scan screen, skip a video player ten seconds ahead, or
 * toggle a product's favorite state from a theme-5 list row. The favorite path uses the default
 * Realm. A product stored there is toggled at once, and an unstored one is fetched remotely.
 */
package app.listeners2;

import android.app.AlertDialog;
import android.view.View;

import analytics2.AnalyticsTracker;
import analytics2.AppSettings;
import analytics2.AppUtils;

import theme5ui.FavoriteToggleListener;
import com.shopify.graphql.support.ID;
import model.ProductEntity;
import app.shopify.ShopManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import io.realm.Realm;

public final class SwitchActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity addressActivity = (CommonChooseAdressActivity) this.target;
                // deliveryType lives on the shared application instance, so the 0 set here is seen
                // by other code that reads it.
                BelritoApplication.instance.deliveryType = 0;
                // Only the shipping layout shows.
                addressActivity.shippingLayout.setVisibility(View.VISIBLE);
                addressActivity.billingLayout.setVisibility(View.GONE);
                addressActivity.selectTab(addressActivity.shippingTabText, addressActivity.shippingTabLine);
                addressActivity.deselectTab(addressActivity.billingTabText, addressActivity.billingTabLine);
                return;
            case 1:
                ScanActivity scanActivity = (ScanActivity) this.target;
                scanActivity.closeScreen();
                return;
            case 2:
                SimpleExoPlayer player = (SimpleExoPlayer) this.target;
                // The offset is in milliseconds, so from 42000 the player seeks to 52000.
                player.seekTo(player.getCurrentPosition() + 10000L);
                return;
            default:
                Theme5ItemListAdapter.ItemListHolder itemListHolder = (Theme5ItemListAdapter.ItemListHolder) this.target;
                Theme5ItemListAdapter theme5ItemListAdapter = itemListHolder.this$0;
                ShopneyFavoriteView shopneyFavoriteView = itemListHolder.favoriteView;
                ProductEntity productEntity = itemListHolder.product;
                Realm realm = Realm.getDefaultInstance();
                ProductEntity storedProduct = AppSettings.findProduct(realm, productEntity.getId());
                // A stored product is flipped in place and tracked as a wishlist change, and the
                // adapter and favorite view are refreshed before the Realm instance is closed.
                if (storedProduct != null) {
                    AppSettings.setFavorite(realm, storedProduct, !storedProduct.isFavorite());
                    AnalyticsTracker.getInstance().trackWishlistToggled(productEntity);
                    theme5ItemListAdapter.notifyFavoriteChanged(storedProduct.getId(), false);
                    shopneyFavoriteView.refresh();
                    realm.close();
                    return;
                }
                // The Realm instance is closed before the remote fetch. The loading dialog shown
                // here is passed to FavoriteToggleListener together with the adapter, product and
                // favorite view.
                realm.close();
                AlertDialog loadingDialog = AppUtils.createLoadingDialog(theme5ItemListAdapter.context);
                loadingDialog.show();
                ShopManager.fetchProductByRef(new ID(productEntity.getId()), new FavoriteToggleListener(theme5ItemListAdapter, loadingDialog, productEntity, shopneyFavoriteView));
                return;
        }
    }
}
