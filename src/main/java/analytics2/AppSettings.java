/*
 * Keeps the app's stored data in the Realm object store and its language choices in
 * SharedPreferences, all through static methods. Look-ups take an optional Realm and fall back to
 * the default instance when given null; every write goes through write, which joins a transaction
 * that is already open or else opens, commits or cancels its own. Products and collections are
 * sent through TranslationUtil with a main-thread forwarder when translation is on, and otherwise
 * are stored and reported to the callback synchronously. Many public methods are plain aliases of
 * another one. clearData wipes the whole store after copying out the kinds the caller wants kept.
 */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.model.AppConfigModel;
import app.model.CategoryModel;
import app.model.ShopEntity;
import app.model.ThemeEntity;
import app.shopify.ResultCallback;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import model.BasketItem;
import model.FeatureFlags;
import model.MenuItem;
import model.Order;
import model.ProductEntity;
import models.AddressEntity;
import models.Article;
import models.CustomerProfile;

/**
 * The app's store facade: static look-ups and writes over the object store (Realm) and the
 * preferences. UserSession is the same facade under its other name.
 */
public final class AppSettings {
    /**
     * Preference keys: KEY_LANGUAGE holds the chosen language, and KEY_DEFAULT_LANGUAGE is read
     * only as its fallback when no choice is stored.
     */
    static final String KEY_LANGUAGE = "languageCode";
    static final String KEY_DEFAULT_LANGUAGE = "defaultLanguage";
    static final String KEY_SOURCE_LANGUAGE = "sourceLanguage";
    static final String KEY_LANGUAGE_CHANGED = "languageChanged";
    /**
     * Its presence, not only its value, matters: getLanguageSettings falls back to the shop's
     * translation services only while this key is absent.
     */
    static final String KEY_TRANSLATION_ENABLED = "translationEnabled";
    /** The id under which the signed-in customer is stored. */
    public static final String CUSTOMER_ID = "customer";

    /**
     * Static only; never instantiated.
     */
    private AppSettings() {
    }

    /**
     * Null before the application object exists; the preference helpers then write nothing and
     * getLanguageSettings returns bare defaults.
     */
    private static SharedPreferences preferences() {
        BelritoApplication app = BelritoApplication.instance;
        return app != null ? app.preferences : null;
    }

    /**
     * Uses the caller's Realm when given one, otherwise the default instance.
     */
    private static Realm open(Realm realm) {
        return realm != null ? realm : Realm.getDefaultInstance();
    }

    /** Runs the write inside a transaction, joining an open one. */
    private static void write(Realm realm, Runnable change) {
        Realm store = open(realm);
        // Already inside a transaction: the change just runs and the outer owner commits it, so
        // nested writes never begin a second transaction.
        if (store.isInTransaction()) {
            change.run();
            return;
        }
        store.beginTransaction();
        try {
            change.run();
        } catch (RuntimeException | Error e) {
            store.cancelTransaction();
            throw e;
        }
        store.commitTransaction();
    }

    /**
     * A null list is ignored; the default Realm opened here is closed in finally even when the
     * write fails, and items that are not RealmModel objects are skipped without error.
     */
    private static void saveList(final List<?> items) {
        if (items == null) {
            return;
        }
        final Realm realm = Realm.getDefaultInstance();
        try {
            write(realm, () -> {
                for (Object item : items) {
                    if (item instanceof ProductEntity) {
                        // keepFavorite runs before the copy so the restored favourite flag is part
                        // of what copyToRealmOrUpdate stores.
                        keepFavorite(realm, (ProductEntity) item);
                    }
                    if (item instanceof RealmModel) {
                        realm.copyToRealmOrUpdate((RealmModel) item);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /** A product fetched again keeps the favourite mark of its stored copy. */
    private static void keepFavorite(Realm realm, ProductEntity product) {
        // Only ever sets the mark, never clears it: a stored favourite plus a fresh copy with
        // favourite false gives a saved favourite, while a stored non-favourite leaves the fresh
        // value as it is. The identity check skips an object compared with itself.
        ProductEntity stored = findProduct(realm, product.getId());
        if (stored != null && stored != product && stored.isFavorite()) {
            product.setFavorite(true);
        }
    }

    /** Hears a result nobody waits for. */
    private static final ResultCallback NO_REPORT = new ResultCallback() {
        // Stands in for a null caller callback so the translation forwarders always receive a
        // non-null one.
        @Override
        public void onResult(boolean success, Object... results) {
        }
    };

    /**
     * A null callback is ignored; results arrive as varargs, so a list passed here is one result
     * argument.
     */
    private static void report(ResultCallback callback, boolean success, Object... results) {
        if (callback != null) {
            callback.onResult(success, results);
        }
    }

    // ---- products and variants ----

    public static ProductEntity findProduct(Realm realm, String id) {
        // A null id returns null without querying.
        if (id == null) {
            return null;
        }
        return open(realm).where(ProductEntity.class).equalTo("id", id).findFirst();
    }

    public static ProductEntity getProduct(Realm realm, String id) {
        // Tries the id as a product id first, then as a variant id, so either kind of id finds the
        // product.
        ProductEntity product = findProduct(realm, id);
        return product != null ? product : findProductByVariantId(id);
    }

    public static ProductEntity findProductByVariantId(String variantId) {
        if (variantId == null) {
            return null;
        }
        // Scans every stored product and each of its variants and returns the first product with a
        // matching variant id; the cost grows with the whole catalogue.
        for (ProductEntity product : Realm.getDefaultInstance().where(ProductEntity.class).findAll()) {
            if (product.getVariants() != null) {
                for (BasketItem variant : product.getVariants()) {
                    if (variantId.equals(variant.getId())) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Alias of findProductByVariantId, taking only a variant id.
     */
    public static ProductEntity getProduct(String variantId) {
        return findProductByVariantId(variantId);
    }

    /**
     * A null handle returns null; otherwise returns the first product with that handle.
     */
    public static ProductEntity findProductByHandle(Realm realm, String handle) {
        if (handle == null) {
            return null;
        }
        return open(realm).where(ProductEntity.class).equalTo("handle", handle).findFirst();
    }

    /**
     * Alias of findProductByHandle.
     */
    public static ProductEntity getProductByHandle(Realm realm, String handle) {
        return findProductByHandle(realm, handle);
    }

    /** The stored product whose availability the caller checks. */
    public static ProductEntity getVariantChecker(Realm realm, String productKey) {
        // Same id lookup as findProduct.
        return findProduct(realm, productKey);
    }

    public static RealmResults<ProductEntity> getAll(Realm realm) {
        return open(realm).where(ProductEntity.class).findAll();
    }

    /**
     * Basket items are keyed by variant id; a null id returns null.
     */
    public static BasketItem findBasketItem(Realm realm, String variantId) {
        if (variantId == null) {
            return null;
        }
        return open(realm).where(BasketItem.class).equalTo("id", variantId).findFirst();
    }

    /**
     * Alias of findBasketItem.
     */
    public static BasketItem getBasketItem(Realm realm, String variantId) {
        return findBasketItem(realm, variantId);
    }

    /** The stored variants of the basket, in basket order; null when none of them is stored. */
    public static RealmList<BasketItem> getCart() {
        // The app's quantity map supplies only the variant ids; quantities are not applied to the
        // items. With quantities {v1: 2, v2: 1} and only v1 stored, the list holds just v1's
        // record.
        Map<String, Integer> quantities = BelritoApplication.instance.getCartQuantities();
        RealmList<BasketItem> cart = new RealmList<>();
        if (quantities != null) {
            for (String variantId : quantities.keySet()) {
                BasketItem item = findBasketItem(Realm.getDefaultInstance(), variantId);
                if (item != null) {
                    cart.add(item);
                }
            }
        }
        // An empty result becomes null rather than an empty list, so callers test for null.
        return cart.isEmpty() ? null : cart;
    }

    public static RealmResults<ProductEntity> getFavoriteProducts(Realm realm) {
        // Live query of products whose favourite field is true.
        return open(realm).where(ProductEntity.class).equalTo("favorite", true).findAll();
    }

    public static void setFavorite(Realm realm, final ProductEntity product, final boolean favorite) {
        if (product == null) {
            return;
        }
        // A null product is ignored; the change runs inside write so it happens within a
        // transaction.
        write(realm, () -> product.setFavorite(favorite));
    }

    /**
     * An empty or null list skips translation; saveList ignores null, and success is reported with
     * the list as given in either case.
     */
    public static void saveProducts(List<ProductEntity> products, ResultCallback callback) {
        // With a translation service on, TranslationUtil's chain saves the translated products and reports them.
        if (products != null && !products.isEmpty() && WeglotTranslator.isTranslationEnabled()) {
            TranslationUtil.translateProducts(products, new MainThreadCallbackForwarder(callback != null ? callback : NO_REPORT, products));
            return;
        }
        saveList(products);
        report(callback, true, products);
    }

    public static void saveProduct(ProductEntity product, ResultCallback callback) {
        if (product == null) {
            // A null product reports failure with no results.
            report(callback, false);
            return;
        }
        // As saveProducts: with a translation service on, TranslationUtil's chain saves the translated product.
        if (WeglotTranslator.isTranslationEnabled()) {
            TranslationUtil.translateProduct(product, new MainThreadResultCallback(callback != null ? callback : NO_REPORT, product));
            return;
        }
        // Goes through saveList, so the favourite mark of a stored copy is kept.
        saveList(Collections.singletonList(product));
        report(callback, true, product);
    }

    /** Gives the callback the stored products of the ids, keeping the list's order. */
    public static void loadProducts(List<String> ids, ResultCallback callback) {
        // Each id goes through getProduct, so variant ids work too; unknown ids are skipped,
        // duplicates give duplicate entries, and success is false with an empty list when nothing
        // was found.
        RealmList<ProductEntity> found = new RealmList<>();
        if (ids != null) {
            for (String id : ids) {
                ProductEntity product = getProduct(Realm.getDefaultInstance(), id);
                if (product != null) {
                    found.add(product);
                }
            }
        }
        report(callback, !found.isEmpty(), found);
    }

    /**
     * Stores directly, with no translation step and no callback.
     */
    public static void updateProduct(ProductEntity product) {
        if (product != null) {
            saveList(Collections.singletonList(product));
        }
    }

    // ---- categories, menus, pages, blogs ----

    public static CategoryModel findCategory(Realm realm, String id) {
        // A null id returns null; otherwise returns the first category with that id.
        if (id == null) {
            return null;
        }
        return open(realm).where(CategoryModel.class).equalTo("id", id).findFirst();
    }

    /**
     * findCategory(id), getCategory and getCategory(id) are aliases of the Realm overload of
     * findCategory, the id-only ones using the default Realm.
     */
    public static CategoryModel findCategory(String id) {
        return findCategory(null, id);
    }

    public static CategoryModel getCategory(Realm realm, String id) {
        return findCategory(realm, id);
    }

    public static CategoryModel getCategory(String id) {
        return findCategory(null, id);
    }

    /**
     * Looks up a collection by handle; a null handle returns null.
     */
    public static CategoryModel findCollectionByHandle(Realm realm, String handle) {
        if (handle == null) {
            return null;
        }
        return open(realm).where(CategoryModel.class).equalTo("handle", handle).findFirst();
    }

    /**
     * Handle lookup in the default Realm.
     */
    public static CategoryModel getCachedCollection(String handle) {
        return findCollectionByHandle(null, handle);
    }

    public static void saveCollections(List<CategoryModel> collections, ResultCallback callback) {
        // Same translation branch as saveProducts, through MainThreadCallback2.
        if (collections != null && !collections.isEmpty() && WeglotTranslator.isTranslationEnabled()) {
            TranslationUtil.translateCategories(collections, new MainThreadCallback2(callback != null ? callback : NO_REPORT, collections));
            return;
        }
        saveList(collections);
        report(callback, true, collections);
    }

    /**
     * Saves without a callback.
     */
    public static void saveCollections(List<CategoryModel> collections) {
        saveCollections(collections, null);
    }

    /**
     * A null id returns null.
     */
    public static MenuItem findMenuItem(Realm realm, String id) {
        if (id == null) {
            return null;
        }
        return open(realm).where(MenuItem.class).equalTo("id", id).findFirst();
    }

    /**
     * Always queries the default Realm; a null id returns null.
     */
    public static Order findOrder(String id) {
        if (id == null) {
            return null;
        }
        return Realm.getDefaultInstance().where(Order.class).equalTo("id", id).findFirst();
    }

    /**
     * The same id lookup as findOrder, returning an Order.
     */
    public static Order getCachedPage(String id) {
        return findOrder(id);
    }

    /**
     * A null order is ignored.
     */
    public static void saveOrder(Order order) {
        if (order != null) {
            saveList(Collections.singletonList(order));
        }
    }

    /**
     * Live query over all stored articles.
     */
    public static RealmResults<Article> getBlogArticles(Realm realm) {
        return open(realm).where(Article.class).findAll();
    }

    /**
     * No translation step; success is always reported after storing.
     */
    public static void saveBlogArticles(List<Article> articles, ResultCallback callback) {
        saveList(articles);
        report(callback, true, articles);
    }

    /** Stores every object of the list, whatever its class. */
    public static void saveAll(List<?> items, ResultCallback callback) {
        // Reports success even when the list was null and nothing was stored.
        saveList(items);
        report(callback, true, items);
    }

    /**
     * saveItems, saveCache and updateList are aliases of saveList with no callback.
     */
    public static void saveItems(List<?> items) {
        saveList(items);
    }

    public static void saveCache(List<?> items) {
        saveList(items);
    }

    public static void updateList(List<?> items) {
        saveList(items);
    }

    // ---- customer ----

    public static AddressEntity getCustomer(Realm realm) {
        // The customer lives at the fixed id CUSTOMER_ID, so the store holds at most one; null
        // when nobody is stored.
        return open(realm).where(AddressEntity.class).equalTo("id", CUSTOMER_ID).findFirst();
    }

    /**
     * findAddress, getAddress, getUser, getCurrentUser and fromRealm all return getCustomer's
     * record.
     */
    public static AddressEntity findAddress(Realm realm) {
        return getCustomer(realm);
    }

    public static AddressEntity getAddress(Realm realm) {
        return getCustomer(realm);
    }

    public static AddressEntity getUser(Realm realm) {
        return getCustomer(realm);
    }

    public static AddressEntity getCurrentUser(Realm realm) {
        return getCustomer(realm);
    }

    public static AddressEntity fromRealm(Realm realm) {
        return getCustomer(realm);
    }

    /** Keeps the customer's access token and its expiry on the stored customer. */
    public static void saveToken(Realm realm, final String accessToken, final Date expiresAt) {
        final Realm store = open(realm);
        // With no stored customer a new record holding only the id is created first;
        // copyToRealmOrUpdate then upserts it under CUSTOMER_ID.
        write(store, () -> {
            AddressEntity customer = getCustomer(store);
            if (customer == null) {
                customer = new AddressEntity();
                customer.setId(CUSTOMER_ID);
            }
            customer.setAccessToken(accessToken);
            customer.setTokenExpiry(expiresAt);
            store.copyToRealmOrUpdate(customer);
        });
    }

    /** Keeps the address the signed-in customer just saved as the customer's address (id, names, phone). */
    public static void saveAddress(final storefront.ApiModels.Address address) {
        // A null address is ignored.
        if (address == null) {
            return;
        }
        final Realm store = Realm.getDefaultInstance();
        write(store, () -> {
            AddressEntity customer = getCustomer(store);
            if (customer == null) {
                customer = new AddressEntity();
                customer.setId(CUSTOMER_ID);
            }
            // The address id is stored as its string form; a null id leaves any earlier stored
            // address id as it was.
            if (address.getId() != null) {
                customer.setAddressId(address.getId().toString());
            }
            customer.setFirstName(address.getFirstName());
            customer.setLastName(address.getLastName());
            customer.setPhone(address.getPhone());
            store.copyToRealmOrUpdate(customer);
        });
    }

    /**
     * A null profile is ignored.
     */
    public static void saveCustomerProfile(CustomerProfile profile) {
        if (profile != null) {
            saveList(Collections.singletonList(profile));
        }
    }

    // ---- configuration ----

    public static AppConfigModel getAppConfig(Realm realm) {
        // The first stored configuration, or null when none is stored.
        return open(realm).where(AppConfigModel.class).findFirst();
    }

    public static AppConfigModel findStoreSettings(Realm realm) {
        return getAppConfig(realm);
    }

    /** The stored configuration, or the defaults while none is stored. */
    public static AppConfigModel getSettings(Realm realm) {
        AppConfigModel config = getAppConfig(realm);
        return config != null ? config : new AppConfigModel();
    }

    /**
     * getConfig, getStoreSettings, getCommonSettings, getIntegrationSettings, getAppSettings,
     * getApiSettings and get are aliases of getSettings.
     */
    public static AppConfigModel getConfig(Realm realm) {
        return getSettings(realm);
    }

    public static AppConfigModel getStoreSettings(Realm realm) {
        return getSettings(realm);
    }

    public static AppConfigModel getCommonSettings(Realm realm) {
        return getSettings(realm);
    }

    public static AppConfigModel getIntegrationSettings(Realm realm) {
        return getSettings(realm);
    }

    public static AppConfigModel getAppSettings(Realm realm) {
        return getSettings(realm);
    }

    public static AppConfigModel getApiSettings(Realm realm) {
        return getSettings(realm);
    }

    public static AppConfigModel get(Realm realm) {
        return getSettings(realm);
    }

    /** The language choices, kept in the preferences: the chosen language, the source language, translation on or off. */
    public static AppConfigModel getLanguageSettings(Realm realm) {
        // Ignores the Realm and builds a fresh, unstored model from preferences. With no chosen
        // language and a default of "en", languageCode becomes "en"; with neither stored it stays
        // null.
        AppConfigModel settings = new AppConfigModel();
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            settings.languageCode = prefs.getString(KEY_LANGUAGE, prefs.getString(KEY_DEFAULT_LANGUAGE, null));
            settings.sourceLanguage = prefs.getString(KEY_SOURCE_LANGUAGE, null);
            // Until the start decides, translation is on when the shop has a translation service.
            settings.translationEnabled = prefs.contains(KEY_TRANSLATION_ENABLED)
                    ? prefs.getBoolean(KEY_TRANSLATION_ENABLED, false)
                    : FeatureFlags.isLangShopEnabled() || FeatureFlags.isWeglotEnabled();
        }
        return settings;
    }

    /**
     * Alias of getLanguageSettings.
     */
    public static AppConfigModel getLocaleSettings(Realm realm) {
        return getLanguageSettings(realm);
    }

    public static ThemeEntity getThemeConfig(Realm realm) {
        // Unlike the shop, a missing theme falls back to a new default ThemeEntity, so this never
        // returns null.
        ThemeEntity theme = open(realm).where(ThemeEntity.class).findFirst();
        return theme != null ? theme : new ThemeEntity();
    }

    public static ShopEntity getShopSettings(Realm realm) {
        // May return null; no default is built.
        return open(realm).where(ShopEntity.class).findFirst();
    }

    /**
     * getShop and getShopInfo are aliases of getShopSettings.
     */
    public static ShopEntity getShop(Realm realm) {
        return getShopSettings(realm);
    }

    public static ShopEntity getShopInfo(Realm realm) {
        return getShopSettings(realm);
    }

    public static void saveTheme(final ThemeEntity theme, Realm realm) {
        final Realm store = open(realm);
        write(store, () -> {
            // Every stored theme is deleted first so at most one remains; a null theme simply
            // clears them.
            store.delete(ThemeEntity.class);
            if (theme != null) {
                store.copyToRealmOrUpdate(theme);
            }
        });
    }

    public static void saveShopConfig(final ShopEntity shop, Realm realm) {
        final Realm store = open(realm);
        write(store, () -> {
            // Same replace-all rule as saveTheme: at most one shop record, and null clears it.
            store.delete(ShopEntity.class);
            if (shop != null) {
                store.copyToRealmOrUpdate(shop);
            }
        });
    }

    /**
     * A null object is ignored; otherwise stored through saveList.
     */
    public static void saveContent(RealmModel content) {
        if (content != null) {
            saveList(Collections.singletonList(content));
        }
    }

    // ---- languages ----

    private static void putString(String key, String value) {
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            // apply writes asynchronously; without preferences nothing is written.
            prefs.edit().putString(key, value).apply();
        }
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * The language setters each write one preference key and touch nothing in Realm.
     */
    public static void setLanguage(String languageCode) {
        putString(KEY_LANGUAGE, languageCode);
    }

    public static void setDefaultLanguage(String languageCode) {
        putString(KEY_DEFAULT_LANGUAGE, languageCode);
    }

    public static void setSourceLanguage(String languageCode) {
        putString(KEY_SOURCE_LANGUAGE, languageCode);
    }

    public static void setLanguageChanged(boolean changed) {
        putBoolean(KEY_LANGUAGE_CHANGED, changed);
    }

    public static void setTranslationEnabled(boolean enabled) {
        putBoolean(KEY_TRANSLATION_ENABLED, enabled);
    }

    // ---- clearing ----

    /**
     * Drops the stored shop data (configuration, theme, menus, collections, pages ...), which the
     * start loads again. keepCustomer keeps the signed-in customer and its profile; keepProducts
     * keeps the products with their variants and favourite marks.
     */
    public static void clearData(Realm realm, Context context, boolean keepCustomer, boolean keepProducts) {
        final Realm store = open(realm);
        final List<RealmModel> kept = new ArrayList<>();
        if (keepCustomer) {
            // copyFromRealm detaches copies before deleteAll, since managed objects are no longer
            // valid once deleted; linked objects are copied too, so re-inserting a product also
            // brings back its variants.
            kept.addAll(store.copyFromRealm(store.where(AddressEntity.class).findAll()));
            kept.addAll(store.copyFromRealm(store.where(CustomerProfile.class).findAll()));
        }
        if (keepProducts) {
            kept.addAll(store.copyFromRealm(store.where(ProductEntity.class).findAll()));
        }
        write(store, () -> {
            // Deletes every class, the basket items included, and re-inserts only the detached
            // copies inside the same transaction.
            store.deleteAll();
            for (RealmModel object : kept) {
                store.copyToRealmOrUpdate(object);
            }
        });
    }

    /**
     * refresh and switchStore are aliases of clearData.
     */
    public static void refresh(Realm realm, Context context, boolean keepCustomer, boolean keepProducts) {
        clearData(realm, context, keepCustomer, keepProducts);
    }

    public static void switchStore(Realm realm, Context context, boolean keepCustomer, boolean keepProducts) {
        clearData(realm, context, keepCustomer, keepProducts);
    }
}
