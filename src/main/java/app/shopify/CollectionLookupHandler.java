/*
 * Bridges a Storefront query callback to the app's store. invoke gets the ApiResponse on whatever
 * thread the client uses, posts the work to the main looper and returns Unit at once. The
 * collection is taken from a response body that has no errors and non-null data. It is converted
 * with the application's categories, appended to the shared list, and the whole list is saved;
 * ForwardingCallback passes the save's outcome on to the listener. Every other outcome is reported
 * under getCollectionByHandle and ends with false.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;

import analytics2.AppSettings;
import analytics2.BooleanListener;
import analytics2.CollectionConverter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Stores a collection fetched by handle, collected into the given list, and then tells the
 * listener; false when the call failed or no collection has that handle.
 */
public final class CollectionLookupHandler implements Function1 {
    public final ApiModels.GraphQuery query;
    public final BooleanListener listener;
    /**
     * Shared with the caller. Each successful call adds one entry, and saveCollections is given
     * the entire list, not just the new entry.
     */
    public final ArrayList collected;

    public CollectionLookupHandler(ApiModels.GraphQuery query, BooleanListener listener, ArrayList collected) {
        this.query = query;
        this.listener = listener;
        this.collected = collected;
    }

    @Override
    public Object invoke(Object obj) {
        final ApiResponse response = (ApiResponse) obj;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ApiModels.Collection collection = null;
                if (response instanceof ApiResponse.ResponseBody && !((ApiResponse.ResponseBody) response).response.hasErrors
                        && ((ApiResponse.ResponseBody) response).response.data != null) {
                    collection = ((ApiModels.QueryRoot) ((ApiResponse.ResponseBody) response).response.data).getCollection();
                }
                // A Failure response, a body with errors, null data or a null collection all
                // arrive here, so the listener's false alone cannot tell them apart.
                if (collection == null) {
                    RequestErrorReporter.reportFailure(query, response, "Shopify", "getCollectionByHandle", null);
                    listener.onResult(false);
                    return;
                }
                collected.add(CollectionConverter.fromShopifyCollection(collection, BelritoApplication.instance.categories));
                AppSettings.saveCollections(collected, new ForwardingCallback(listener));
            }
        });
        return Unit.INSTANCE;
    }
}
