// Stand-in for io.swagger.client.model.ApplicationConfigInitialDataDto of the app maker's generated REST client:
// the application config part of the initial data (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

/**
 * Holds the application-wide settings of the initial data in private object fields, read through
 * plain getters and written through setters for only some of them. No field is checked, defaulted
 * or copied, so a getter returns exactly the reference last stored, or null. Fields such as
 * appName, debugEnabled, splashImageUrl, forceUpdate, messages and updatedAt have a getter but no
 * setter, so nothing in this class assigns them, and integrations has neither. A caller that
 * unboxes a getter such as getActive or getPageSize gets a NullPointerException when that value
 * was never filled.
 */
public class ApplicationConfigInitialDataDto {

    private String appId;
    private String appName;
    private Boolean debugEnabled;
    private String splashImageUrl;
    private String logoUrl;
    private Boolean active;
    private Boolean shopifyActive;
    private Boolean loginRequired;
    private ForceUpdate forceUpdate;
    private ResetConfig resetConfig;
    private List<DiscountCode> discountCodes;
    private List<ApplicationMessage> messages;
    private String currency;
    private Boolean guestCheckoutEnabled;
    private Boolean wishlistEnabled;
    private Boolean reviewsEnabled;
    private String privacyPolicyUrl;
    private String supportEmail;
    private Boolean recentlyViewedEnabled;
    private String termsUrl;
    private String websiteUrl;
    private Integer pageSize;
    private Boolean rtlEnabled;
    private Long updatedAt;
    private Boolean multiCurrencyEnabled;
    private String searchProvider;
    private Boolean searchEnabled;
    private Boolean notificationsEnabled;
    private Boolean shareEnabled;
    private Boolean quickAddEnabled;
    private Integer gridColumnCount;
    private Boolean zoomEnabled;
    private List<PaymentOptionDTO> paymentOptions;
    private Integer maxCartQuantity;
    private Double minimumOrderAmount;
    private String checkoutNote;
    private Boolean videoEnabled;
    private MarketingPermission marketingPermission;
    private List<NotificationOfflineDTO> offlineNotifications;
    private Boolean liveChatEnabled;
    private Boolean giftCardEnabled;
    private Boolean localPickupEnabled;
    private Boolean stockAlertEnabled;
    private Boolean addressValidationEnabled;
    private InstalmentConfigDto instalmentConfig;
    private Boolean discountFieldEnabled;
    private String customCss;
    private CartWidgetDto cartWidget;
    private CurrencyConfigDto currencyConfig;
    private String defaultSort;
    private List<String> hiddenTags;
    private String accountConfig;
    private Boolean filterEnabled;
    private List<IntegrationDto> integrations;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getShopifyActive() {
        return shopifyActive;
    }

    public void setLoginRequired(Boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public ResetConfig getResetConfig() {
        return resetConfig;
    }

    public List<DiscountCode> getDiscountCodes() {
        return discountCodes;
    }

    public List<ApplicationMessage> getMessages() {
        return messages;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Boolean getGuestCheckoutEnabled() {
        return guestCheckoutEnabled;
    }

    public Boolean getWishlistEnabled() {
        return wishlistEnabled;
    }

    public Boolean getReviewsEnabled() {
        return reviewsEnabled;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public Boolean getRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean getRtlEnabled() {
        return rtlEnabled;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public Boolean getMultiCurrencyEnabled() {
        return multiCurrencyEnabled;
    }

    public String getSearchProvider() {
        return searchProvider;
    }

    public Boolean getSearchEnabled() {
        return searchEnabled;
    }

    public Boolean getNotificationsEnabled() {
        return notificationsEnabled;
    }

    public Boolean getShareEnabled() {
        return shareEnabled;
    }

    public Boolean getQuickAddEnabled() {
        return quickAddEnabled;
    }

    public void setQuickAddEnabled(Boolean quickAddEnabled) {
        this.quickAddEnabled = quickAddEnabled;
    }

    public Integer getGridColumnCount() {
        return gridColumnCount;
    }

    public void setGridColumnCount(Integer gridColumnCount) {
        this.gridColumnCount = gridColumnCount;
    }

    public Boolean getZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(Boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public List<PaymentOptionDTO> getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(List<PaymentOptionDTO> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public Integer getMaxCartQuantity() {
        return maxCartQuantity;
    }

    public void setMaxCartQuantity(Integer maxCartQuantity) {
        this.maxCartQuantity = maxCartQuantity;
    }

    public Double getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    public void setMinimumOrderAmount(Double minimumOrderAmount) {
        this.minimumOrderAmount = minimumOrderAmount;
    }

    public String getCheckoutNote() {
        return checkoutNote;
    }

    public void setCheckoutNote(String checkoutNote) {
        this.checkoutNote = checkoutNote;
    }

    public Boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(Boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public MarketingPermission getMarketingPermission() {
        return marketingPermission;
    }

    public void setMarketingPermission(MarketingPermission marketingPermission) {
        this.marketingPermission = marketingPermission;
    }

    public List<NotificationOfflineDTO> getOfflineNotifications() {
        return offlineNotifications;
    }

    public void setOfflineNotifications(List<NotificationOfflineDTO> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }

    public Boolean getLiveChatEnabled() {
        return liveChatEnabled;
    }

    public void setLiveChatEnabled(Boolean liveChatEnabled) {
        this.liveChatEnabled = liveChatEnabled;
    }

    public Boolean getGiftCardEnabled() {
        return giftCardEnabled;
    }

    public void setGiftCardEnabled(Boolean giftCardEnabled) {
        this.giftCardEnabled = giftCardEnabled;
    }

    public Boolean getLocalPickupEnabled() {
        return localPickupEnabled;
    }

    public Boolean getStockAlertEnabled() {
        return stockAlertEnabled;
    }

    public void setStockAlertEnabled(Boolean stockAlertEnabled) {
        this.stockAlertEnabled = stockAlertEnabled;
    }

    public Boolean getAddressValidationEnabled() {
        return addressValidationEnabled;
    }

    public void setAddressValidationEnabled(Boolean addressValidationEnabled) {
        this.addressValidationEnabled = addressValidationEnabled;
    }

    public InstalmentConfigDto getInstalmentConfig() {
        return instalmentConfig;
    }

    public void setInstalmentConfig(InstalmentConfigDto instalmentConfig) {
        this.instalmentConfig = instalmentConfig;
    }

    public Boolean getDiscountFieldEnabled() {
        return discountFieldEnabled;
    }

    public void setDiscountFieldEnabled(Boolean discountFieldEnabled) {
        this.discountFieldEnabled = discountFieldEnabled;
    }

    public String getCustomCss() {
        return customCss;
    }

    public void setCustomCss(String customCss) {
        this.customCss = customCss;
    }

    public CartWidgetDto getCartWidget() {
        return cartWidget;
    }

    public void setCartWidget(CartWidgetDto cartWidget) {
        this.cartWidget = cartWidget;
    }

    public CurrencyConfigDto getCurrencyConfig() {
        return currencyConfig;
    }

    public void setCurrencyConfig(CurrencyConfigDto currencyConfig) {
        this.currencyConfig = currencyConfig;
    }

    public String getDefaultSort() {
        return defaultSort;
    }

    public void setDefaultSort(String defaultSort) {
        this.defaultSort = defaultSort;
    }

    public List<String> getHiddenTags() {
        return hiddenTags;
    }

    public void setHiddenTags(List<String> hiddenTags) {
        this.hiddenTags = hiddenTags;
    }

    public String getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(String accountConfig) {
        this.accountConfig = accountConfig;
    }

    public Boolean getFilterEnabled() {
        return filterEnabled;
    }

    public void setFilterEnabled(Boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }
}
