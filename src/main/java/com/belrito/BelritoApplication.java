package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's hub: one application object, reached as {@link #instance}, {@link #app}, {@link #appInstance} and
 * {@link #getInstance()}, holding the session's state (preferences, basket, favourites, tokens, caches).
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;
    public static BelritoApplication app;
    public static BelritoApplication appInstance;
    public static int screenWidth;

    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;

    public String accessToken;
    public String apiKey;
    public String shopKey;
    public String pushMessageId;
    public String pushId;
    public String pushGroupId;
    public String loyaltyToken;
    public String loyaltySignature;
    public String ratingColor;
    public String shipsToCountriesCode;

    public boolean isLoggedIn;
    public boolean menuNeedsRefresh;
    public boolean needsReload;
    public boolean currencySelectorEnabled;
    public boolean multiStore;
    public boolean collectionsLoaded;
    public boolean useStoredEmail;

    public int selectedAddressTab;
    public int currentStep;
    public int shippingMode;
    public int deliveryType;

    public ArrayList<String> recentlyViewedIds = new ArrayList<>();
    public ArrayList<String> productIds = new ArrayList<>();
    public Set<String> discountCodes = new HashSet<>();
    public ArrayList<Object> sessionCache = new ArrayList<>();
    public ArrayList<Object> pendingViews = sessionCache;
    public LinkedHashMap<String, Integer> favoriteMap;

    private final LinkedHashMap<String, Integer> cartQuantities = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> customerFavorites = new LinkedHashMap<>();
    private final Map<String, Integer> stockMap = new LinkedHashMap<>();
    private boolean freeShipping;
    private boolean giftCardApplied;

    public static BelritoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        appInstance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sharedPreferences = preferences;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    public String getAppVersion() {
        return "3.5.15";
    }

    // Basket: variant id to quantity, in the order the lines were added.
    public LinkedHashMap<String, Integer> getCartQuantities() {
        return cartQuantities;
    }

    public LinkedHashMap<String, Integer> getCartItems() {
        return cartQuantities;
    }

    public LinkedHashMap<String, Integer> getBasketQuantities() {
        return cartQuantities;
    }

    public LinkedHashMap<String, Integer> getBasketItems() {
        return cartQuantities;
    }

    public void addToBasket(String variantId, int quantity) {
        Integer had = cartQuantities.get(variantId);
        cartQuantities.put(variantId, (had == null ? 0 : had) + quantity);
    }

    public void addToCart(String variantId, int quantity) {
        addToBasket(variantId, quantity);
    }

    public void removeItem(String variantId) {
        cartQuantities.remove(variantId);
    }

    public void clearCart() {
        cartQuantities.clear();
        discountCodes.clear();
        giftCardApplied = false;
    }

    public void clearBasket() {
        clearCart();
    }

    public void resetCart() {
        clearCart();
    }

    public Set<String> getSavedCartIds() {
        return cartQuantities.keySet();
    }

    public boolean isCartInitialized() {
        return !cartQuantities.isEmpty();
    }

    public boolean isCartEmpty() {
        return cartQuantities.isEmpty();
    }

    // Discounts.
    public void addDiscountCode(String code, boolean freeShipping) {
        discountCodes.add(code);
        this.freeShipping = this.freeShipping || freeShipping;
    }

    public void applyDiscount(String code, boolean freeShipping) {
        addDiscountCode(code, freeShipping);
    }

    public boolean isCouponApplied() {
        return !discountCodes.isEmpty();
    }

    public boolean isDiscountApplied() {
        return isCouponApplied();
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public boolean isGiftCardApplied() {
        return giftCardApplied;
    }

    // Favourites and caches.
    public LinkedHashMap<String, Integer> getFavoriteMap() {
        if (favoriteMap == null) {
            favoriteMap = new LinkedHashMap<>();
        }
        return favoriteMap;
    }

    public LinkedHashMap<String, Integer> getCustomerFavorites() {
        return customerFavorites;
    }

    public void setCustomerFavorites(LinkedHashMap<String, Integer> favorites) {
        customerFavorites = favorites;
    }

    public Map<String, Integer> getStockMap() {
        return stockMap;
    }

    public void resetProductCache() {
        productIds.clear();
        recentlyViewedIds.clear();
    }
}
