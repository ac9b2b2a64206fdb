/*
 * Handles the reply to a product-by-handle query. invoke posts the work to the main looper and
 * returns Unit at once. The product is taken only from a body with no errors and non-null data,
 * converted by ProductMapper and saved, and the save's result and arguments go straight to the
 * callback. A missing product is reported before false is given, while a failed conversion gives
 * false without a report.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics2.AppSettings;
import analytics2.ProductMapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ProductEntity;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Stores a product fetched by handle and then tells the callback, on the main thread: true once it
 * is saved, false when the call failed or no product has that handle.
 */
public final class ProductLookupHandler implements Function1 {
    public final ValueCallback2 callback;

    public ProductLookupHandler(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        final ApiResponse response = (ApiResponse) obj;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ApiModels.Product product = null;
                if (response instanceof ApiResponse.ResponseBody && !((ApiResponse.ResponseBody) response).response.hasErrors
                        && ((ApiResponse.ResponseBody) response).response.data != null) {
                    product = ((ApiModels.QueryRoot) ((ApiResponse.ResponseBody) response).response.data).getProduct();
                }
                if (product == null) {
                    RequestErrorReporter.reportFailure("getShopifyProductByHandle", response, "Shopify", "getShopifyProductByHandle", null);
                    callback.onResult(false);
                    return;
                }
                ProductEntity entity = ProductMapper.convert(product);
                if (entity == null) {
                    callback.onResult(false);
                    return;
                }
                // The callback is told only once saveProduct reports, with that report's success
                // flag and arguments passed on unchanged.
                AppSettings.saveProduct(entity, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object... args) {
                        callback.onResult(success, args);
                    }
                });
            }
        });
        return Unit.INSTANCE;
    }
}
