package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.DetailTabDescriptionActivity;

import analytics2.AppSettings;
import model.ProductEntity;

/**
 * UI-thread end of a product fetch started from a description link (DetailTabCallback): hides the
 * loading view, then opens the fetched product when it is now stored; otherwise (failure or not
 * found) the source URL, when given, is opened outside the app. pageIndex is kept for the caller.
 */
public final class DetailTabUiRunnable implements Runnable {

    public final DetailTabDescriptionActivity activity;
    public final boolean succeeded;
    public final String productHandle;
    public final String sourceUrl;
    public final int pageIndex;

    public DetailTabUiRunnable(DetailTabDescriptionActivity activity, boolean succeeded, String productHandle,
                               String sourceUrl, int pageIndex) {
        this.activity = activity;
        this.succeeded = succeeded;
        this.productHandle = productHandle;
        this.sourceUrl = sourceUrl;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        View loading = activity.getLoadingView();
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (succeeded && productHandle != null) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                ProductEntity product = AppSettings.findProductByHandle(realm, productHandle);
                if (product != null) {
                    activity.showProduct(product);
                    return;
                }
            } finally {
                realm.close();
            }
        }
        if (sourceUrl != null && !sourceUrl.isEmpty()) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sourceUrl)));
            } catch (Exception e) {
                // No app can open the link; ignore
            }
        }
    }
}
