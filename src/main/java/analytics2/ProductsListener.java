/*
 * Callback for a product load, delivering the products, category, counts, a hasMore flag and the
 * available filters.
 */
package analytics2;

import androidx.annotation.Nullable;

import java.util.List;

import model.ProductEntity;
import storefront.ApiModels;

public interface ProductsListener {
    public void onProductsLoaded(@Nullable List<ProductEntity> result, @Nullable String category, @Nullable Integer count, Boolean hasMore, List<ApiModels.Filter> filters, int totalCount);
}
