/*
 * Moves a product search result onto the UI thread. It packages the success flag, the result
 * array, the query string and the products listener into a SearchTask and runs that task on the
 * activity's UI thread.
 */
package app.listeners2;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.Objects;

import analytics2.ProductsListener;
import app.shopify.ResultCallback;

public final class SearchResultCallback implements ResultCallback {

    public final IntegrationSearchFilterActivity activity;
    public final String query;
    public final ProductsListener listener;
 public SearchResultCallback(IntegrationSearchFilterActivity activity, String query, ProductsListener listener) {
   this.activity = activity;
   this.query = query;
   this.listener = listener;
   }

    @Override
    public final void onResult(boolean success, Object[] objs) {
        IntegrationSearchFilterActivity activity = this.activity;
        String query = this.query;
        ProductsListener listener = this.listener;
        int code = IntegrationSearchFilterActivity.requestCode;
        // requireNonNull throws NullPointerException for a null activity before the task is built.
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new SearchTask(activity,success, objs, query, listener));    }
}
