package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;

import analytics2.AppSettings;
import app.model.CategoryModel;
import app.shopify.ValueCallback2;

/**
 * Result of fetching a collection linked from a product description (DetailTabWebViewClient):
 * on the UI thread the loading view is hidden and, when the collection is now stored, its
 * category screen opens (extra "categoryId"). A failed or empty fetch only hides the loading view.
 */
public final class CollectionFetchCallback implements ValueCallback2 {

    public final DetailTabDescriptionActivity activity;
    public final String handle;

    public CollectionFetchCallback(DetailTabDescriptionActivity activity, String handle) {
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        activity.runOnUiThread(() -> {
            View loading = activity.getLoadingView();
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            if (!success) {
                return;
            }
            CategoryModel collection = null;
            if (args != null && args.length > 0 && args[0] instanceof CategoryModel) {
                collection = (CategoryModel) args[0];
            }
            io.realm.Realm realm = null;
            try {
                if (collection == null) {
                    realm = io.realm.Realm.getDefaultInstance();
                    collection = AppSettings.findCollectionByHandle(realm, handle);
                }
                if (collection == null) {
                    return;
                }
                Intent intent = new Intent(activity, CommonCategoryActivity.class);
                intent.putExtra("categoryId", collection.getCategoryID());
                activity.startActivity(intent);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        });
    }
}
