/*
 * Finishes one of two asynchronous loads once its response is in. Kind 0 turns a search response
 * into products, works out whether more pages exist, tracks the search, hands the products to the
 * listener, posts a source event and updates the screen. Kind 1 resolves a category title from the
 * app's category list and adds the loaded items to the caller's list. In both kinds a false flag
 * means the load failed, and the callback gets empty values.
 */
package app.listeners2;

import android.text.TextUtils;
import android.util.Log;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import io.swagger.client.model.CategoryDto;

import java.util.AbstractList;
import java.util.ArrayList;

import org.json.JSONObject;

import analytics2.AnalyticsTracker;
import analytics2.AppUtils;
import analytics2.ProductsListener;
import storefront.ApiModels;
import app.callbacks.CategoryCallback;
import app.events.ProductEventSource;
import model.FeatureFlags;
import model.ProductEntity;
import app.parser.ProductJsonParser;

/**
 * Runnable whose action is chosen by {@code kind}.
 *
 * Modes:
 *   0          // IntegrationSearchFilterActivity: parses the search response
 *   1          // category: collects the items and resolves the title
 */
public final class SearchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object[] args;
    public final Object data;
    public final Object callback;

    /**
     * Kind 0: flag is whether the request succeeded, args[0] is the JSON response, data is the
     * search text used for tracking, and callback is the products listener.
     */
    public SearchTask(IntegrationSearchFilterActivity activity, boolean z, Object[] objArr,
            String str, ProductsListener productsListener) {
        this.kind = 0;
        this.target = activity;
        this.flag = z;
        this.args = objArr;
        this.data = str;
        this.callback = productsListener;
    }

    /**
     * Kind 1: target is the category, args[0] holds the newly loaded items, data is the list they
     * are added to, and callback receives the result.
     */
    public SearchTask(boolean z, ApiModels.Category category, Object[] objArr,
            io.realm.RealmList realmItems, CategoryCallback categoryCallback) {
        this.kind = 1;
        this.flag = z;
        this.target = category;
        this.args = objArr;
        this.data = realmItems;
        this.callback = categoryCallback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) target;
                boolean z = flag;
                Object[] objArr = args;
                String str = (String) data;
                ProductsListener productsListener = (ProductsListener) callback;
                if (z) {
                    try {
        // The response is kept on the activity because the page, total and source id parsers below
        // read it from there.
        activity.responseJson = (JSONObject) objArr[0];
        ArrayList<ProductEntity>  products =
        ProductJsonParser.parseProducts(activity.responseJson);
                        // Without search v2, hasNextPage comes from the page data at the current
                        // page, even when parsing products returned null. With v2 it comes from
                        // the total and is set only when products were parsed.
                        if (!FeatureFlags.isSearchV2()) {
                            activity.hasNextPage =
                                    ProductJsonParser.parsePage(activity.responseJson, activity.currentPage).items;
                        }
                        if (products != null) {
                            if (FeatureFlags.isSearchV2()) {
                                activity.hasNextPage =
                                        ProductJsonParser.parseTotal(activity.responseJson);
                                    }
                                    AnalyticsTracker instance =
                                            AnalyticsTracker.getInstance();
                                    ArrayList<ProductEntity> arrayList =
                                            products;
                                    instance.trackProductSearch(str,
                                            arrayList != null ? arrayList.size() : 0);
                                    // The page number goes out as text. On page 3 with 20
                                    // products, the listener gets "3" and 20 together with
                                    // hasNextPage.
                                    productsListener.onProductsLoaded(products,
                                            String.valueOf(activity.currentPage), products.size(),
                                            activity.hasNextPage, null, 0);
                                                // With cart sync or search v2 enabled, the posted
                                                // source id is parsed from the response. Otherwise,
                                                // with tracking enabled, the activity's stored
                                                // sourceId is posted; with none of these flags no
                                                // event is posted.
                                                if (FeatureFlags.isCartSync() || FeatureFlags.isSearchV2()) {
                                                    org.greenrobot.eventbus.EventBus instance2 = org.greenrobot.eventbus.EventBus.getDefault();
                                                    ProductEventSource productEventSource = new ProductEventSource();
                                                    productEventSource.value = ProductJsonParser.parseSourceId(activity.responseJson);
                                                    instance2.post(productEventSource);
                                                } else if (FeatureFlags.isTrackingEnabled()) {
                                                    org.greenrobot.eventbus.EventBus instance3 = org.greenrobot.eventbus.EventBus.getDefault();
                                                    ProductEventSource productEventSource2 = new ProductEventSource();
                                                    productEventSource2.value = activity.sourceId;
                                                    instance3.post(productEventSource2);
                                                }
                                                activity.updateUi();
                                            } else {
                            // A null product list, a thrown exception and a failed request all end
                            // in the same empty call: no products, page "0", count 0 and no next
                            // page.
                            productsListener.onProductsLoaded(
                                    null, "0", 0, Boolean.FALSE, null, 0);
                        }
                    } catch (Exception e2) {
                        // The listener call, the event posting and updateUi all sit inside the
                        // try. An exception from any of them is therefore also logged, and the
                        // empty result is sent after the earlier call.
                        Log.d("test event", String.valueOf(e2.getLocalizedMessage()));
                        productsListener.onProductsLoaded(
                                null, "0", 0, Boolean.FALSE, null, 0);
                    }
                } else {
                    productsListener.onProductsLoaded(
                            null, "0", 0, Boolean.FALSE, null, 0);
                }
                return;
            }
            default: {
                boolean z2 = flag;
                ApiModels.Category category = (ApiModels.Category) target;
                Object[] objArr2 = args;
                AbstractList realmItems2 = (io.realm.RealmList) data;
                CategoryCallback categoryCallback2 = (CategoryCallback) callback;
                if (z2) {
                    // The title starts as the category's own title and is replaced by the name of
                    // the app category whose normalized id matches. An empty name keeps the
                    // original title.
                    String title = category.getTitle();
                    if (!BelritoApplication.instance.categories.isEmpty()) {
                        // The loop does not stop on a match, so when several entries share the id,
                        // the last one's name wins. An empty app list skips the lookup.
                        for (CategoryDto categoryDto :
                                BelritoApplication.instance.categories) {
                            if (AppUtils.normalizeId(
                                    categoryDto.c()).equals(
                                    AppUtils.normalizeId(
                                            category.getId().toString()))) {
                            title = !TextUtils.isEmpty(
                                    String.valueOf(categoryDto.b()))
                                    ? String.valueOf(categoryDto.b())
                                    : category.getTitle();
                        }
                    }
                }
                // The loaded items are added to the caller's list, which is passed on as the
                // result. A null batch leaves that list unchanged, but the callback still fires.
                io.realm.RealmList realmItems3 = (io.realm.RealmList) objArr2[0];
                if (realmItems3 != null) {
                    realmItems2.addAll(realmItems3);
                }
                    categoryCallback2.onCategoriesLoaded(realmItems2, title);
                } else {
                    // On failure both the list and the title are null.
                    categoryCallback2.onCategoriesLoaded(null, null);
                }
                return;
            }
        }
    }
}
