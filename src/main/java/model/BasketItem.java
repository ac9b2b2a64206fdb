/*
 * Realm-stored basket variant keyed by its id. It has plain accessors, plus alias methods that
 * return the same fields under other names for callers that expect those names.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product variant as it is stored and put in the basket.
 */
public class BasketItem extends RealmObject {
    /**
     * Realm primary key: at most one stored item per id. getVariantId returns this same field.
     */
    @PrimaryKey
    private String id;
    private String productId;
    private String title;
    /**
     * Boxed, so the price may be null until set. getPriceAmount turns null into zero for
     * arithmetic.
     */
    private Double price;
    private Double compareAtPrice;
    private String currency;
    private String sku;
    private String imageUrl;
    private String baseUrl;
    /**
     * Boxed, so null stands for a count that was never set, which is different from zero.
     */
    private Integer quantityAvailable;
    private String inventoryItem;
    private boolean availableForSale;
    /**
     * Starts as an empty list, so a newly built item never returns null options unless setOptions
     * is given null.
     */
    private RealmList<ItemOption> options = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public void setCompareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(Integer quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public String getInventoryItem() {
        return inventoryItem;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public void setAvailableForSale(boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    public RealmList<ItemOption> getOptions() {
        return options;
    }

    /**
     * Returns the same list object as getOptions and getSelectedOptions, not a copy, so changes
     * through any of them affect the item.
     */
    public RealmList<ItemOption> options() {
        return options;
    }

    /**
     * Same value as getProductId, under the shorter name.
     */
    public String productId() {
        return productId;
    }

    public void setOptions(RealmList<ItemOption> options) {
        this.options = options;
    }

    /** The variant id, under the name the analytics callers use. */
    public String getVariantId() {
        return id;
    }

    public RealmList<ItemOption> getSelectedOptions() {
        return options;
    }

    /**
     * Unboxes with a zero default. A null price gives 0.0, and a price of 12.5 gives 12.5.
     */
    public double getPriceAmount() {
        return price != null ? price : 0d;
    }
}
