/*
 * Holds the stored app configuration as one Realm object keyed by appId, with nested Realm objects
 * and lists for discounts, messages, payment options, local notifications, instalments, the basket
 * widget and currencies. The fields from appId to debugEnabled and the three language fields are
 * public and read or written directly, while the rest are private and reached through setters and
 * getters. Several getters read the same field under different names, so a change to one field
 * changes what each of those getters returns.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app's configuration as the backend sends it at start, with the settings the screens read.
 */
public class AppConfigModel extends RealmObject {
    @PrimaryKey
    public String appId;
    public String appName;
    /**
     * resetConfig and forceUpdate each hold a list of VersionEntity and have no accessors here, so
     * callers use the public fields.
     */
    public ResetConfigEntity resetConfig;
    public ForceUpdateEntity forceUpdate;
    /**
     * Has no initializer, unlike menuItems, so it stays null until assigned and getDiscountCodes
     * then returns null.
     */
    public RealmList<DiscountEntity> discountCodes;
    public RealmList<MessageEntity> messages;
    public String currency;
    public boolean guestCheckoutEnabled;
    public boolean wishlistEnabled;
    public boolean reviewsEnabled;
    public String privacyPolicyUrl;
    public String supportEmail;
    public String splashImageUrl;
    public boolean recentlyViewedEnabled;
    public String termsUrl;
    public String websiteUrl;
    public int pageSize;
    public boolean rtlEnabled;
    public long updatedAt;
    public boolean multiCurrencyEnabled;
    public String searchProvider;
    public boolean searchEnabled;
    public boolean active;
    public boolean shopifyActive;
    public boolean notificationsEnabled;
    public boolean shareEnabled;
    public boolean debugEnabled;
    private boolean quickAddEnabled;
    private int gridColumnCount;
    private boolean zoomEnabled;
    /**
     * Null until setPaymentOptions runs; getPaymentOptions hands back this same list rather than a
     * copy, so changes made through it change this configuration's list.
     */
    private RealmList<PaymentEntity> paymentOptions;
    private int maxCartQuantity;
    /**
     * Boxed Double, so a minimum that is absent can be held as null, apart from a minimum of zero.
     */
    private Double minimumOrderAmount;
    private String checkoutNote;
    private boolean videoEnabled;
    private MarketingPermissionEntity marketingPermission;
    private RealmList<OfflineNotificationEntity> offlineNotifications;
    /**
     * Read by isChatEnabled near the end; setLiveChatEnabled is its only writer in this class.
     */
    private boolean liveChatEnabled;
    private boolean giftCardEnabled;
    private boolean stockAlertEnabled;
    private boolean addressValidationEnabled;
    private InstalmentEntity instalmentConfig;
    private boolean discountFieldEnabled;
    private String customCss;
    private CartWidgetEntity cartWidget;
    private CurrencyConfigEntity currencyConfig;
    private String defaultSort;
    private RealmList<String> hiddenTags;
    private String accountConfig;
    private boolean filterEnabled;
    /**
     * Starts as an empty list, so getMenuItems on a newly built object returns an empty list
     * instead of null.
     */
    private RealmList<model.MenuItem> menuItems = new RealmList<>();
    private String logoUrl;
    private String webUrl;
    private String scrollSelector;
    private String configValue;
    private String apiUser;
    private boolean loginRequired;
    /**
     * Backs both isLoggedIn and isCartRefreshEnabled, so setLoggedIn also turns the basket reload
     * on or off.
     */
    private boolean loggedIn;
    private boolean paymentFirst;
    private boolean localPickupEnabled;
    /**
     * Backs four getters (isNativeNavigationEnabled, isLinkHandlingEnabled,
     * isInAppNavigationEnabled and isEnabled) and has no setter in this class, so all four always
     * agree.
     */
    private boolean nativeNavigation;
    private boolean accountDeletionEnabled;
    private boolean shopneyMessageEnabled;
    /**
     * Boxed flags that start at false in a newly built object; their getters return the Boolean
     * itself, so a caller that unboxes one relies on it not having been set to null.
     */
    private Boolean showSoldOut = false;
    private Boolean barcodeEnabled = false;
    /**
     * Read by both getTargetLanguage and getLanguageCode, so the language translations are made
     * into is always the chosen language code.
     */
    public String languageCode;
    /**
     * The language of the text before translation, returned by getSourceLanguage; no setter here,
     * so it is written through the public field.
     */
    public String sourceLanguage;
    public boolean translationEnabled;

    public RealmList<DiscountEntity> getDiscountCodes() {
        return discountCodes;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public void setQuickAddEnabled(boolean quickAddEnabled) {
        this.quickAddEnabled = quickAddEnabled;
    }

    public void setGridColumnCount(int gridColumnCount) {
        this.gridColumnCount = gridColumnCount;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public RealmList<PaymentEntity> getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(RealmList<PaymentEntity> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void setMaxCartQuantity(int maxCartQuantity) {
        this.maxCartQuantity = maxCartQuantity;
    }

    public void setMinimumOrderAmount(Double minimumOrderAmount) {
        this.minimumOrderAmount = minimumOrderAmount;
    }

    public void setCheckoutNote(String checkoutNote) {
        this.checkoutNote = checkoutNote;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setMarketingPermission(MarketingPermissionEntity marketingPermission) {
        this.marketingPermission = marketingPermission;
    }

    public void setOfflineNotifications(RealmList<OfflineNotificationEntity> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }

    public void setLiveChatEnabled(boolean liveChatEnabled) {
        this.liveChatEnabled = liveChatEnabled;
    }

    public void setGiftCardEnabled(boolean giftCardEnabled) {
        this.giftCardEnabled = giftCardEnabled;
    }

    public void setStockAlertEnabled(boolean stockAlertEnabled) {
        this.stockAlertEnabled = stockAlertEnabled;
    }

    public void setAddressValidationEnabled(boolean addressValidationEnabled) {
        this.addressValidationEnabled = addressValidationEnabled;
    }

    public InstalmentEntity getInstalmentConfig() {
        return instalmentConfig;
    }

    public void setInstalmentConfig(InstalmentEntity instalmentConfig) {
        this.instalmentConfig = instalmentConfig;
    }

    public void setDiscountFieldEnabled(boolean discountFieldEnabled) {
        this.discountFieldEnabled = discountFieldEnabled;
    }

    public void setCustomCss(String customCss) {
        this.customCss = customCss;
    }

    public void setCartWidget(CartWidgetEntity cartWidget) {
        this.cartWidget = cartWidget;
    }

    public void setCurrencyConfig(CurrencyConfigEntity currencyConfig) {
        this.currencyConfig = currencyConfig;
    }

    public void setDefaultSort(String defaultSort) {
        this.defaultSort = defaultSort;
    }

    public void setHiddenTags(RealmList<String> hiddenTags) {
        this.hiddenTags = hiddenTags;
    }

    public void setAccountConfig(String accountConfig) {
        this.accountConfig = accountConfig;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    /**
     * Returns the held list itself, so items added through it are added to this configuration's
     * menu.
     */
    public RealmList<model.MenuItem> getMenuItems() {
        return menuItems;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getScrollSelector() {
        return scrollSelector;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getApiUser() {
        return apiUser;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isPaymentFirst() {
        return paymentFirst;
    }

    public boolean isLocalPickupEnabled() {
        return localPickupEnabled;
    }

    public void setLocalPickupEnabled(boolean localPickupEnabled) {
        this.localPickupEnabled = localPickupEnabled;
    }

    public boolean isAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    public boolean isShopneyMessageEnabled() {
        return shopneyMessageEnabled;
    }

    public Boolean getShowSoldOut() {
        return showSoldOut;
    }

    public Boolean getBarcodeEnabled() {
        return barcodeEnabled;
    }

    public boolean isTranslationEnabled() {
        return translationEnabled;
    }

    public boolean isChatEnabled() {
        return liveChatEnabled;
    }

    /** The language the translations are made into: the chosen one. */
    public String getTargetLanguage() {
        return languageCode;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /** Native handling of shop links in web pages, under the names each web client uses. */
    public boolean isNativeNavigationEnabled() {
        return nativeNavigation;
    }

    public boolean isLinkHandlingEnabled() {
        return nativeNavigation;
    }

    public boolean isInAppNavigationEnabled() {
        return nativeNavigation;
    }

    /**
     * Returns a Boolean boxed from the primitive field, so unlike getShowSoldOut it is never null.
     */
    public Boolean isEnabled() {
        return nativeNavigation;
    }

    /** The basket page is reloaded after a web change for a signed-in customer. */
    public boolean isCartRefreshEnabled() {
        return loggedIn;
    }

    public String getAppId() {
        return appId;
    }
}
