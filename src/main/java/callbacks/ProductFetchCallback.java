/*
 * Hides the description screen's loading view once a fetch by handle answers. On success it shows
 * the product the result carries, or else the one stored locally under the same handle. All view
 * work runs on the UI thread, and a failed fetch only hides the loader.
 */
package callbacks;

import android.view.View;

import analytics2.AppSettings;
import app.shopify.ValueCallback2;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import model.ProductEntity;

/**
 * Receives a product fetched by handle for the description screen: hides the loading view and
 * shows the product (from the result, else from the local store).
 */
public final class ProductFetchCallback implements ValueCallback2 {
    public final DetailTabDescriptionActivity activity;
    public final String handle;
    public final int kind;

    public ProductFetchCallback(DetailTabDescriptionActivity activity, String handle, int kind) {
        this.activity = activity;
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void onResult(final boolean success, final Object... args) {
        // runOnUiThread puts the view changes on the UI thread, whichever thread calls onResult.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View loading = activity.getLoadingView();
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (!success) {
                    return;
                }
                ProductEntity product = null;
                if (args != null && args.length > 0 && args[0] instanceof ProductEntity) {
                    product = (ProductEntity) args[0];
                }
                // A Realm is opened only when the result carried no ProductEntity, and the finally
                // block closes just that instance.
                io.realm.Realm realm = null;
                try {
                    if (product == null) {
                        realm = io.realm.Realm.getDefaultInstance();
                        product = AppSettings.findProductByHandle(realm, handle);
                    }
                    // A handle found neither in the result nor in the store leaves the screen
                    // without a product.
                    if (product != null) {
                        activity.showProduct(product);
                    }
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }
}
