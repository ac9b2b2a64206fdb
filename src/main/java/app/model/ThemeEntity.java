/*
 * Stores the app's theme as one Realm object keyed by id: three colours, the variant selector
 * type, four display switches and a product-detail configuration object. Every field except id and
 * appId can be both set and read. Those two can only be written and mark the record and the app it
 * belongs to.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.swagger.client.model.ProductDetailConfigDto;

/**
 * The app's theme: colours, product page settings and the variant selector.
 */
public class ThemeEntity extends RealmObject {
    /**
     * Realm keys the stored theme record by this id.
     */
    @PrimaryKey
    private String id;
    private String appId;
    /**
     * The three colours are stored as text exactly as given; nothing here checks their format.
     */
    private String primaryColor;
    private String secondaryColor;
    private String ratingColor;
    /**
     * Stored as given, with no check on its value; any reader has to handle unknown values itself.
     */
    private String variantSelectorType;
    /**
     * The four switches start false: the quantity is shown, and product tabs, inventory tracking
     * and recommendations are off until a setter turns them on.
     */
    private boolean quantityHidden;
    private boolean productTabsEnabled;
    private boolean inventoryTrackingEnabled;
    private boolean recommendationsEnabled;
    /**
     * The product page settings object, which the setter and getter hand over as a whole.
     */
    private ProductDetailConfigDto productDetailConfig;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getRatingColor() {
        return ratingColor;
    }

    public void setRatingColor(String ratingColor) {
        this.ratingColor = ratingColor;
    }

    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public void setVariantSelectorType(String variantSelectorType) {
        this.variantSelectorType = variantSelectorType;
    }

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public void setQuantityHidden(boolean quantityHidden) {
        this.quantityHidden = quantityHidden;
    }

    public boolean isProductTabsEnabled() {
        return productTabsEnabled;
    }

    public void setProductTabsEnabled(boolean productTabsEnabled) {
        this.productTabsEnabled = productTabsEnabled;
    }

    public boolean isInventoryTrackingEnabled() {
        return inventoryTrackingEnabled;
    }

    public void setInventoryTrackingEnabled(boolean inventoryTrackingEnabled) {
        this.inventoryTrackingEnabled = inventoryTrackingEnabled;
    }

    public boolean isRecommendationsEnabled() {
        return recommendationsEnabled;
    }

    public void setRecommendationsEnabled(boolean recommendationsEnabled) {
        this.recommendationsEnabled = recommendationsEnabled;
    }

    public ProductDetailConfigDto getProductDetailConfig() {
        return productDetailConfig;
    }

    public void setProductDetailConfig(ProductDetailConfigDto productDetailConfig) {
        this.productDetailConfig = productDetailConfig;
    }
}
