/*
 * Checks a batch of product variants against the quantities the caller asked for and reports which
 * ones must be reduced. A limited variant that Realm does not mark available is recorded with the
 * node's quantity when the caller's quantity is larger. Other variants found in the application's
 * variant cache are recorded as 0. The callback gets true with the id-to-quantity map when
 * anything was recorded, and true alone when nothing was. When the response is not a ResponseBody
 * or holds no nodes, the failure is reported and the callback gets false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import analytics2.AppSettings;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.AbstractResponse;
import io.realm.Realm;

public final class ProductVariantsHandler implements Runnable {
    public final ApiResponse result;
    /**
     * Maps variant id strings to Integer quantities. The value is unboxed for each limited,
     * unavailable variant with a positive quantity, so such an id must be present.
     */
    public final LinkedHashMap variantQuantities;
    public final ResultCallback callback;
    public final ApiModels.GraphQuery tracker;

    public ProductVariantsHandler(ApiResponse result, LinkedHashMap variantQuantities, ResultCallback callback, ApiModels.GraphQuery tracker) {
        this.result = result;
        this.variantQuantities = variantQuantities;
        this.callback = callback;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        ApiResponse result = this.result;
        LinkedHashMap variantQuantities = this.variantQuantities;
        ResultCallback callback = this.callback;
        ApiModels.GraphQuery tracker = this.tracker;
                if (result instanceof ApiResponse.ResponseBody) {
                    ApiResponse.ResponseBody responseBody = (ApiResponse.ResponseBody) result;
                    AbstractResponse data = responseBody.payload.data;
                    if (data != null && ((ApiModels.QueryResult) data).getNodes() != null && ((ApiModels.QueryResult) responseBody.payload.data).getNodes().size() > 0) {

                        final List<ApiModels.Node> nodes = ((ApiModels.QueryResult) responseBody.payload.data).getNodes();
                        // Variant id -> quantity that can actually be ordered
                        HashMap map = new HashMap<>();
                        for (ApiModels.Node edge : nodes) {
                            if (edge != null) {
                                final ApiModels.VariantNode productVariant = (ApiModels.VariantNode) edge;
                                if (productVariant.getQuantity() == null) {
                                    // Variants without a quantity are skipped entirely, including
                                    // the variant-cache check below.
                                    continue;
                                }

                                if (productVariant.isLimited() != null && productVariant.isLimited()) {
                                    final String key = edge.getId().toString();
                                    boolean productAvailable = false;
                                    try (Realm realm = Realm.getDefaultInstance()) {
                                        // Any exception during the product lookup is swallowed and
                                        // leaves productAvailable false, so the variant is treated
                                        // as unavailable.
                                        productAvailable = AppSettings.getVariantChecker(realm, AppSettings.getProduct(realm, key).getKey()).isAvailable();
                                    } catch (Exception ignored) {
                                    }

                                    // Example: a caller quantity of 5 against a node quantity of 3
                                    // records 3. A caller quantity of 2 records nothing. A node
                                    // quantity of 0 fails the >= 1 test and records nothing.
                                    if (!productAvailable && (productVariant.getQuantity() == null || productVariant.getQuantity().intValue() >= 1)
                                            && ((Integer) variantQuantities.get(productVariant.getId().toString())).intValue() > productVariant.getQuantity().intValue()) {
                                        map.put(productVariant.getId().toString(), productVariant.getQuantity().intValue() < 0 ? 0 : productVariant.getQuantity().intValue());
                                    }
                                    // Limited variants never reach the variant-cache check,
                                    // whatever the outcome above.
                                    continue;
                                }

                                if (BelritoApplication.app.getVariantCache().get(edge.getId().toString()) != null) {
                                    map.put(productVariant.getId().toString(), 0);
                                }
                            }
                        }
                        if (map.size() > 0) {
                            callback.onResult(true, map);
                        } else {
                            callback.onResult(true);
                        }
                    } else {
                        RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getProductVariantsByIds", null);
                        callback.onResult(false);
                    }
                } else {
                    RequestErrorReporter.reportFailure(tracker, result, "Shopify", "getProductVariantsByIds", null);
                    callback.onResult(false);
                }
    }
}
