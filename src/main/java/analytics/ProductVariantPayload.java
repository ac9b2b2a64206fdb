/*
 * Describes a product for product-level events, filled from a product entity in the constructor.
 * The variant id and title are added afterwards through the chained setters, each of which returns
 * this.
 */
package analytics;

import com.google.gson.annotations.SerializedName;

import model.ProductEntity;
import model.BasketItem;

import analytics2.AppUtils;

public class ProductVariantPayload extends BasePayload {
    @SerializedName("variant_id")
    private String variantId;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("price")
    private Double price;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("product_handle")
    private String productHandle;

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("url")
    private String url;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("compare_at_price")
    private Double compareAtPrice;

    @SerializedName("currency")
    private String currency;

    @SerializedName("variant_title")
    private String variantTitle;

    /**
     * The product must be non-null, because it is dereferenced with no check.
     */
    public ProductVariantPayload(ProductEntity product) {
        // These defaults are overwritten below by the entity's price and compare-at price, either
        // of which may be null.
        this.price = this.compareAtPrice = 0.0;
        this.url = product.getWebUrl();

        this.imageUrl = product.getImageUrl();

        this.productTitle = product.getTitle();

        this.vendor = product.getVendor();

        this.productId = AppUtils.extractProductId(product.getProductId());

        this.price = product.getPrice();

        this.compareAtPrice = product.getCompareAtPrice();

        this.currency = product.getCurrency();

        this.productHandle = product.getHandle();
    }

    /**
     * The id is stored exactly as passed, without the extraction applied to the product id.
     */
    public ProductVariantPayload setVariantId(String variantId) {
        this.variantId = variantId;
        return this;
    }

    /**
     * Takes only the title from the basket item, and a null item leaves any earlier title in
     * place.
     */
    public ProductVariantPayload applyVariant(BasketItem basketItem) {
        if (basketItem != null) {
            this.variantTitle = basketItem.getTitle();
        }
        return this;
    }

    public ProductVariantPayload setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
        return this;
    }
}
