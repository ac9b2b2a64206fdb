/*
 * Receives a boolean flag result and hands it to a DismissAndToggleTask that runs on the
 * activity's UI thread. The task also gets the adapter, dialog, product and favorite view this
 * listener captured.
 */
package theme5ui;

import android.app.AlertDialog;

import analytics2.FlagListener;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import model.ProductEntity;

public final class FavoriteToggleListener implements FlagListener {
    public final Theme5ItemListAdapter adapter;
    public final AlertDialog dialog;
    public final ProductEntity product;
    public final ShopneyFavoriteView favoriteView;

    public FavoriteToggleListener(Theme5ItemListAdapter theme5ItemListAdapter,
                                  AlertDialog alertDialog, ProductEntity productEntity,
                                  ShopneyFavoriteView shopneyFavoriteView) {
        this.adapter = theme5ItemListAdapter;
        this.dialog = alertDialog;
        this.product = productEntity;
        this.favoriteView = shopneyFavoriteView;
    }

    @Override
    public final void onFlagResult(boolean bl) {
        // The adapter's context must be a BelritoBaseActivity, or this cast throws
        // ClassCastException.
        BelritoBaseActivity belritoBaseActivity = (BelritoBaseActivity) this.adapter.context;
        DismissAndToggleTask dismissAndToggleTask = new DismissAndToggleTask(this.adapter, this.dialog, bl,
                this.product, this.favoriteView);

        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so the dialog and views are touched only from the UI thread.
        belritoBaseActivity.runOnUiThread(dismissAndToggleTask);
    }
}
