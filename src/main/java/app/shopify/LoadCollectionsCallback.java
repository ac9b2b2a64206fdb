/*
 * Processes one page of the collections query and drives paging until every collection is loaded.
 * Non-null edges on each page are converted against the application's category list and appended
 * to the shared list passed in. While pageInfo reports another page,
 * ShopManager.fetchCollectionList is called with the last edge's cursor, the same listener and the
 * same list. On the last page the whole list is saved, and the listener is told through
 * ForwardingCallback.
 */
package app.shopify;

import android.content.Context;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.BooleanListener;
import analytics2.CollectionConverter;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels.CollectionConnection;
import storefront.ApiModels.CollectionEdge;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.PageInfo;
import storefront.ApiModels.QueryRoot;
import storefront.ApiResponse;
import storefront.ApiResponse.ResponseBody;
import storefront.GraphResponse;

public final class LoadCollectionsCallback implements Function1 {
    public final GraphQuery graph;
    public final BooleanListener callback;
    public final ArrayList collections;
    public final Context context;

    public LoadCollectionsCallback(GraphQuery graphQuery, BooleanListener booleanListener, ArrayList arrayList, Context context2) {
        this.graph = graphQuery;
        this.callback = booleanListener;
        this.collections = arrayList;
        this.context = context2;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphQuery graphQuery = this.graph;
        BooleanListener booleanListener = this.callback;
        ArrayList arrayList = this.collections;
        Context context2 = this.context;
        ApiResponse apiResponse = (ApiResponse) obj;
        if (apiResponse instanceof ResponseBody) {
            GraphResponse graphResponse = ((ResponseBody) apiResponse).response;
            if (graphResponse.hasErrors) {
                // GraphQL errors or a non-body response end the paging with a failure; collections
                // gathered from earlier pages stay in the list but are not saved.
                RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "loadShopifyCollections", null);
                booleanListener.onResult(false);
            } else {
                QueryRoot queryRoot = (QueryRoot) graphResponse.data;
                CollectionConnection connection = (CollectionConnection) queryRoot.get("collections");
                ArrayList<CollectionEdge> edges = (ArrayList) ((CollectionConnection) queryRoot.get("collections")).getEdges();
                // A page with no edges answers true at once, without saving and without the
                // main-thread step that sets the loaded flag.
                if (edges.size() > 0) {
                    List<CategoryDto> categories = BelritoApplication.instance.categories;
                    // Converted collections go into a RealmList first and are then copied into the
                    // accumulator with one addAll.
                    RealmList realmList = new RealmList<>();
                    for (CollectionEdge edge : edges) {
                        if (edge != null && edge.getNode() != null) {
                            realmList.add(CollectionConverter.fromShopifyCollection(edge.getNode(), categories));
                        }
                    }
                    arrayList.addAll(realmList);
                    // Example: with three edges on this page and hasNextPage true, the accumulator
                    // grows by three and the third edge's cursor becomes the after value for the
                    // next fetch.
                    String str = (String) edges.get(edges.size() - 1).get("cursor");
                    if (((PageInfo) connection.get("pageInfo")).hasNextPage()) {
                        ShopManager.fetchCollectionList(context2, str, booleanListener, arrayList);
                    } else {
                        AppSettings.saveCollections(arrayList, new ForwardingCallback(booleanListener));
                    }
                } else {
                    booleanListener.onResult(true);
                }
            }
        } else {
            RequestErrorReporter.reportFailure(graphQuery, apiResponse, "Shopify", "loadShopifyCollections", null);
            booleanListener.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
