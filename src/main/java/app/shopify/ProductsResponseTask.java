/*
 * Runs with the reply to a collection-node query for one home section. The node must be a
 * collection with a product connection; otherwise the failure is reported under
 * getProductsByShopifyCategoryId, and the finished flag and listener are set at once. On success
 * the edges are mapped to one RealmList, appended to the section's list and to the shared list
 * when each is given, then saved. The finished flag is set and the listener told only when the
 * save reports. run never reads the section and blockProducts fields.
 */
package app.shopify;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics2.AppSettings;
import analytics2.BooleanListener;
import analytics2.ProductMapper;
import app.model.ProductSection;
import io.realm.RealmList;
import model.ProductEntity;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Stores one page of a home section's collection products. The products are added to the section's
 * list and to the given product list; once they are saved the section counts as finished and the
 * listener is told. A failed call or a missing collection ends with false.
 */
public final class ProductsResponseTask implements Runnable {
    public final ApiResponse response;
    public final ApiModels.GraphQuery query;
    public final AtomicBoolean finished;
    public final BooleanListener listener;
    public final RealmList sectionProducts;
    public final ProductSection section;
    public final List products;
    public final HashMap blockProducts;

    public ProductsResponseTask(ApiResponse response, ApiModels.GraphQuery query, AtomicBoolean finished, BooleanListener listener, RealmList sectionProducts, ProductSection section, List products, HashMap blockProducts) {
        this.response = response;
        this.query = query;
        this.finished = finished;
        this.listener = listener;
        this.sectionProducts = sectionProducts;
        this.section = section;
        this.products = products;
        this.blockProducts = blockProducts;
    }

    @Override
    public void run() {
        ApiModels.Node node = null;
        if (response instanceof ApiResponse.ResponseBody && !((ApiResponse.ResponseBody) response).response.hasErrors
                && ((ApiResponse.ResponseBody) response).response.data != null) {
            node = ((ApiModels.QueryRoot) ((ApiResponse.ResponseBody) response).response.data).getNode();
        }
        if (!(node instanceof ApiModels.Collection) || ((ApiModels.Collection) node).getProducts() == null) {
            RequestErrorReporter.reportFailure(query, response, "Shopify", "getProductsByShopifyCategoryId", null);
            // On both paths the flag is set before the listener is called, so the section already
            // counts as done when the listener runs.
            finished.set(true);
            listener.onResult(false);
            return;
        }
        // The same mapped page goes to both lists and to the save, so the section, the shared list
        // and the store all get the same entity objects.
        RealmList<ProductEntity> page = ProductMapper.toProducts(((ApiModels.Collection) node).getProducts().getEdges());
        if (sectionProducts != null) {
            sectionProducts.addAll(page);
        }
        if (products != null) {
            products.addAll(page);
        }
        AppSettings.saveProducts(page, new ResultCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                finished.set(true);
                // The listener gets the save's success flag. The page has already been added to
                // the lists even when the save then fails.
                listener.onResult(success);
            }
        });
    }
}
