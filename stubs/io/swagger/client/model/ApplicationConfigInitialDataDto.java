// Stand-in for io.swagger.client.model.ApplicationConfigInitialDataDto of the app maker's generated REST client:
// the application config part of the initial data (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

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

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(Boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        this.splashImageUrl = splashImageUrl;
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

    public void setShopifyActive(Boolean shopifyActive) {
        this.shopifyActive = shopifyActive;
    }

    public Boolean getLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(Boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(ForceUpdate forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public ResetConfig getResetConfig() {
        return resetConfig;
    }

    public void setResetConfig(ResetConfig resetConfig) {
        this.resetConfig = resetConfig;
    }

    public List<DiscountCode> getDiscountCodes() {
        return discountCodes;
    }

    public void setDiscountCodes(List<DiscountCode> discountCodes) {
        this.discountCodes = discountCodes;
    }

    public List<ApplicationMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ApplicationMessage> messages) {
        this.messages = messages;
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

    public void setGuestCheckoutEnabled(Boolean guestCheckoutEnabled) {
        this.guestCheckoutEnabled = guestCheckoutEnabled;
    }

    public Boolean getWishlistEnabled() {
        return wishlistEnabled;
    }

    public void setWishlistEnabled(Boolean wishlistEnabled) {
        this.wishlistEnabled = wishlistEnabled;
    }

    public Boolean getReviewsEnabled() {
        return reviewsEnabled;
    }

    public void setReviewsEnabled(Boolean reviewsEnabled) {
        this.reviewsEnabled = reviewsEnabled;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public Boolean getRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public void setRecentlyViewedEnabled(Boolean recentlyViewedEnabled) {
        this.recentlyViewedEnabled = recentlyViewedEnabled;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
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

    public void setRtlEnabled(Boolean rtlEnabled) {
        this.rtlEnabled = rtlEnabled;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getMultiCurrencyEnabled() {
        return multiCurrencyEnabled;
    }

    public void setMultiCurrencyEnabled(Boolean multiCurrencyEnabled) {
        this.multiCurrencyEnabled = multiCurrencyEnabled;
    }

    public String getSearchProvider() {
        return searchProvider;
    }

    public void setSearchProvider(String searchProvider) {
        this.searchProvider = searchProvider;
    }

    public Boolean getSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchEnabled(Boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public Boolean getNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(Boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public Boolean getShareEnabled() {
        return shareEnabled;
    }

    public void setShareEnabled(Boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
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

    public List<IntegrationDto> getIntegrations() {
        return integrations;
    }

    public void setIntegrations(List<IntegrationDto> integrations) {
        this.integrations = integrations;
    }
}
