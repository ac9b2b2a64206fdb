/*
 * Handles the response of a recommendations query as a Kotlin Function1. It checks for a
 * ResponseBody with data, maps each Product in productRecommendations to a ProductEntity, saves
 * the list through AppSettings and passes it to the handler.
 */
package services;

import java.util.List;

import analytics2.AppSettings;
import analytics2.ProductMapper;
import app.shopify.ValueCallback2;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ProductEntity;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * The answer of a RecommendationsQuery: the recommended products are stored and handed on (args[0], a
 * RealmList of the stored products); a failed query hands on false.
 */
public class RecommendationsCallback implements Function1<Object, Unit> {
    public final ApiModels.GraphQuery request;
    public final ValueCallback2 handler;

    public RecommendationsCallback(ApiModels.GraphQuery request, ValueCallback2 handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public Unit invoke(Object response) {
        // Any other response type, or a body whose data is null, ends here with false and stores
        // nothing.
        if (!(response instanceof ApiResponse.ResponseBody) || ((ApiResponse.ResponseBody) response).result.data == null) {
            handler.onResult(false);
            return Unit.INSTANCE;
        }
        Object found = ((ApiResponse.ResponseBody) response).result.data.get("productRecommendations");
        RealmList<ProductEntity> products = new RealmList<>();
        // A missing or non-list productRecommendations value leaves the list empty, and items that
        // are not Product are skipped, so the handler can receive true with zero products.
        if (found instanceof List) {
            for (Object item : (List<?>) found) {
                if (item instanceof ApiModels.Product) {
                    products.add(ProductMapper.toProduct((ApiModels.Product) item));
                }
            }
        }
        AppSettings.saveProducts(products, null);
        handler.onResult(true, products);
        return Unit.INSTANCE;
    }
}
