/*
 * Runnable that dismisses the dialog and, when the flag is true, logs a product click and opens
 * the product detail screen for the holder's product.
 */
package theme5ui;

import android.app.AlertDialog;
import android.content.Intent;

import analytics2.AnalyticsTracker2;
import analytics2.AppUtils;

import com.belrito.theme5.adapter.Theme5ItemListAdapter;

public final class ItemClickTask implements Runnable {
    public final Theme5ItemListAdapter.ItemListHolder holder;
    public final AlertDialog dialog;
    public final boolean favorite;

    public ItemClickTask(Theme5ItemListAdapter.ItemListHolder holder, AlertDialog alertDialog, boolean bl) {
        this.holder = holder;
        this.dialog = alertDialog;
        this.favorite = bl;
    }

    @Override
    public final void run() {
        Theme5ItemListAdapter.ItemListHolder holder = this.holder;
        AlertDialog dialog = this.dialog;
        boolean favorite = this.favorite;
        dialog.dismiss();
        if (favorite) {
            AnalyticsTracker2.getInstance().trackProductClick(holder.this$0.source, holder.product);
            // The activity class is looked up by the key productDetail. The product id and a
            // position of 0 go along as extras, and the adapter's context starts the activity.
            Intent intent = new Intent(holder.this$0.context, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", holder.product.getId());
            intent.putExtra("position", 0);
            holder.this$0.context.startActivity(intent);
        }
    }
}
