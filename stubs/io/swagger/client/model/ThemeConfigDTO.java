// Stand-in for io.swagger.client.model.ThemeConfigDTO of the app maker's generated REST client:
// the theme part of the initial data (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class ThemeConfigDTO {

    public enum MenuTypeEnum {
        @SerializedName("LEFT_MENU")
        LEFT_MENU("LEFT_MENU"),
        @SerializedName("TAB_MENU")
        TAB_MENU("TAB_MENU");

        private final String value;

        MenuTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    public enum VariantSelectorTypeEnum {
        @SerializedName("BLOCK")
        BLOCK("BLOCK"),
        @SerializedName("DROPDOWN")
        DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    private String theme;
    private MenuTypeEnum menuType;
    private VariantSelectorTypeEnum variantSelectorType;
    private String primaryColor;
    private String secondaryColor;
    private String buttonColor;
    private String buttonTextColor;
    private String ratingColor;
    private String fontFamily;
    private Boolean quantityHidden;
    private Boolean productTabsEnabled;
    private Boolean recommendationsEnabled;
    private Boolean inventoryTrackingEnabled;
    private ProductDetailConfigDto productDetailConfig;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public MenuTypeEnum getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuTypeEnum menuType) {
        this.menuType = menuType;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    public void setVariantSelectorType(VariantSelectorTypeEnum variantSelectorType) {
        this.variantSelectorType = variantSelectorType;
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

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public String getRatingColor() {
        return ratingColor;
    }

    public void setRatingColor(String ratingColor) {
        this.ratingColor = ratingColor;
    }

    public Boolean getQuantityHidden() {
        return quantityHidden;
    }

    public void setQuantityHidden(Boolean quantityHidden) {
        this.quantityHidden = quantityHidden;
    }

    public Boolean getProductTabsEnabled() {
        return productTabsEnabled;
    }

    public void setProductTabsEnabled(Boolean productTabsEnabled) {
        this.productTabsEnabled = productTabsEnabled;
    }

    public Boolean getRecommendationsEnabled() {
        return recommendationsEnabled;
    }

    public void setRecommendationsEnabled(Boolean recommendationsEnabled) {
        this.recommendationsEnabled = recommendationsEnabled;
    }

    public Boolean getInventoryTrackingEnabled() {
        return inventoryTrackingEnabled;
    }

    public void setInventoryTrackingEnabled(Boolean inventoryTrackingEnabled) {
        this.inventoryTrackingEnabled = inventoryTrackingEnabled;
    }

    public ProductDetailConfigDto getProductDetailConfig() {
        return productDetailConfig;
    }

    public void setProductDetailConfig(ProductDetailConfigDto productDetailConfig) {
        this.productDetailConfig = productDetailConfig;
    }
}
