/*
 * Stores a product as a Realm object keyed by id, with string lists of images, videos, tags and
 * collections, plus its variants, option types and metafields. Several accessors repeat fields
 * under other names: isFavourite, isAvailable and getBasketItems return favorite, availableForSale
 * and variants. Both price texts go through priceText with the one currency field, and
 * getMetafieldValue scans the metafields for a namespace and key pair.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product of the shop as the app stores it: its variants, option types and favourite mark.
 */
public class ProductEntity extends RealmObject {
    @PrimaryKey
    private String id;
    private String handle;
    private String title;
    private String description;
    /**
     * Boxed so an unknown price stays null; getPriceAmount turns null into 0 and getPriceText
     * turns it into an empty string.
     */
    private Double price;
    /**
     * Formatted with the same currency field as price, so both prices are shown in one currency.
     */
    private Double compareAtPrice;
    private String currency;
    private String vendor;
    private String productType;
    private String imageUrl;
    private String url;
    /**
     * The list fields start empty rather than null, so a new unsaved product can be filled by
     * adding to them; each list setter replaces the whole list.
     */
    private RealmList<String> images = new RealmList<>();
    private RealmList<String> videos = new RealmList<>();
    private RealmList<String> tags = new RealmList<>();
    private RealmList<String> collections = new RealmList<>();
    /**
     * Primitives, so a product that was never marked reads as not for sale and not a favourite.
     */
    private boolean availableForSale;
    private boolean favorite;
    private RealmList<BasketItem> variants = new RealmList<>();
    private RealmList<VariantType> variantTypes = new RealmList<>();
    private RealmList<MetafieldEntity> metafields = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RealmList<String> getImages() {
        return images;
    }

    public void setImages(RealmList<String> images) {
        this.images = images;
    }

    /** The playable source of each video of the product's media. */
    public RealmList<String> getVideos() {
        return videos;
    }

    public void setVideos(RealmList<String> videos) {
        this.videos = videos;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    public RealmList<String> getCollections() {
        return collections;
    }

    public void setCollections(RealmList<String> collections) {
        this.collections = collections;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public void setAvailableForSale(boolean availableForSale) {
        this.availableForSale = availableForSale;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public RealmList<BasketItem> getVariants() {
        return variants;
    }

    public void setVariants(RealmList<BasketItem> variants) {
        this.variants = variants;
    }

    public RealmList<VariantType> getVariantTypes() {
        return variantTypes;
    }

    public void setVariantTypes(RealmList<VariantType> variantTypes) {
        this.variantTypes = variantTypes;
    }

    public void setMetafields(RealmList<MetafieldEntity> metafields) {
        this.metafields = metafields;
    }

    /** The value of the product's metafield namespace.key, or null. */
    public String getMetafieldValue(String namespace, String key) {
        // metafields can be null after setMetafields(null); the scan is then skipped and the
        // method falls through to null.
        if (metafields != null) {
            // Returns the first match in list order, so when two entries share a namespace and key
            // the later one is never returned.
            for (MetafieldEntity metafield : metafields) {
                // TextUtils.equals treats two nulls as equal, so a null namespace argument matches
                // entries whose namespace is null; e.g. ("custom", "badge") returns the value of
                // the entry with namespace "custom" and key "badge".
                if (android.text.TextUtils.equals(namespace, metafield.getNamespace()) && android.text.TextUtils.equals(key, metafield.getKey())) {
                    return metafield.getValue();
                }
            }
        }
        return null;
    }

    /** The product's id under the other names the callers use for it. */
    public String getProductId() {
        return id;
    }

    public String getRemoteId() {
        return id;
    }

    public String getKey() {
        return id;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getWebUrl() {
        return url;
    }

    public String getLink() {
        return url;
    }

    /**
     * Same field as isFavorite, under another spelling.
     */
    public boolean isFavourite() {
        return favorite;
    }

    public boolean isAvailable() {
        return availableForSale;
    }

    /**
     * Returns the variants list itself, so changes made through it show in getVariants.
     */
    public RealmList<BasketItem> getBasketItems() {
        return variants;
    }

    /** The price as a number, 0 when unknown. */
    public double getPriceAmount() {
        // A null price gives 0.0 instead of failing on unboxing; a price of 12.5 gives 12.5.
        return price != null ? price : 0d;
    }

    /** The price with its currency as AppUtils.formatPrice writes it, e.g. "€12.50"; empty when unknown. */
    public String getPriceText() {
        return priceText(price, currency);
    }

    /**
     * Uses the same currency as getPriceText; a null compareAtPrice gives an empty string.
     */
    public String getCompareAtPriceText() {
        return priceText(compareAtPrice, currency);
    }

    /**
     * Shared by both price texts: a null amount returns "" before AppUtils.formatPrice is called,
     * so the formatter never receives a null amount; the currency is passed through as it is, even
     * when null.
     */
    static String priceText(Double amount, String currency) {
        if (amount == null) {
            return "";
        }
        return analytics2.AppUtils.formatPrice(amount, currency);
    }

    /** The tags in one comma-separated text. */
    public String getTagsText() {
        // Joins with a bare comma and no spaces, e.g. ["new", "sale"] gives "new,sale"; a null
        // list and an empty list both give "".
        return tags != null ? android.text.TextUtils.join(",", tags) : "";
    }
}
