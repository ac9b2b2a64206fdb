/*
 * Carries the state of one product page load through the asynchronous save. When the save reports
 * back, it posts a ProductLoadTask to the main thread with the success flag and values. The task
 * also gets the accumulated items, result holder, activity, query, products listener, sort option
 * and extra list given at construction. It adds no logic beyond this hand-off.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import analytics2.ProductsListener;
import storefront.ApiModels.ResultHolder;
import io.realm.RealmList;
import model.SortOption;

public final class ProductsResultCallback implements ResponseCallback {
    public final RealmList items;
    public final ResultHolder result;
    public final Activity activity;
    public final String query;
    public final ProductsListener loader;
    public final SortOption listener;
    public final ArrayList collected;

    public ProductsResultCallback(RealmList items, ResultHolder result, Activity activity, String query, ProductsListener task, SortOption listener, ArrayList items2) {
        this.items = items;
        this.result = result;
        this.activity = activity;
        this.query = query;
        this.loader = task;
        this.listener = listener;
        this.collected = items2;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        // The parameter named result shadows the field: the save's values go second, and the
        // stored holder is reached through this.result.
        new Handler(Looper.getMainLooper()).post(new ProductLoadTask(success, result, this.items, this.result, this.activity, this.query, this.loader, this.listener, this.collected));
    }
}
