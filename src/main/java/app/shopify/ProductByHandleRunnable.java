/*
 * Processes the response of a product-by-handle query: converts the returned product into a
 * ProductEntity, saves it, and reports the outcome to a FlagListener. Transport failures, GraphQL
 * errors other than access denied, a missing product and a failed conversion each report false.
 * When the product is saved, the outcome instead comes through a BooleanCallbackAdapter wrapping
 * the listener.
 */
package app.shopify;

import analytics2.AppSettings;
import analytics2.FlagListener;
import analytics2.ProductMapper;
import model.ProductEntity;
import storefront.ApiModels.Product;
import storefront.ApiModels.QueryRootData;
import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;

public final class ProductByHandleRunnable implements Runnable {

    public final ApiResponse response;

    public final GraphQuery rootQuery;

    public final FlagListener listener;

    public ProductByHandleRunnable(ApiResponse apiResponse, GraphQuery rootQuery, FlagListener flagListener) {
        this.response = apiResponse;
        this.rootQuery = rootQuery;
        this.listener = flagListener;
    }

    @Override
    public final void run() {
        ApiResponse apiResponse = this.response;
        GraphQuery rootQuery = this.rootQuery;
        FlagListener flagListener = this.listener;
        if (!(apiResponse instanceof ApiResponse.Success)) {
            RequestErrorReporter.reportFailure(rootQuery, apiResponse, "Shopify", "getShopifyProductByHandle", null);
            flagListener.onFlagResult(false);
        } else if (((ApiResponse.Success) apiResponse).result.hasErrors && !ShopManager.isAccessDenied(apiResponse)) {
            RequestErrorReporter.reportFailure(rootQuery, apiResponse, "Shopify", "getShopifyProductByHandle", null);
            flagListener.onFlagResult(false);
        } else {
            // Read by field name from the root data; null means the response carried no product.
            Product product = (Product) ((QueryRootData) ((ApiResponse.Success) apiResponse).result.data).get("product");
            if (product != null) {
                ProductEntity productEntity = ProductMapper.convert(product);
                if (productEntity != null) {
                    // A default Realm instance stays open while saveProduct runs.
                    // try-with-resources closes it even if the save throws.
                    try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                        AppSettings.saveProduct(productEntity, new BooleanCallbackAdapter(flagListener));
                    }
                } else {
                    // A null conversion reports false without any error report, unlike the
                    // missing-product case below.
                    flagListener.onFlagResult(false);
                }
            } else {
                RequestErrorReporter.reportFailure(rootQuery, apiResponse, "Shopify", "getShopifyProductByHandle", null);
                flagListener.onFlagResult(false);
            }
        }
    }
}
