/*
 * Runs the app's start-up and wraps the store's remote calls used by the rest of the app. A
 * ShopManager is built by the launching screen with the store key and any push or deep-link
 * targets; startSession seeds the product and favourite id lists and calls authenticate, and a
 * successful authentication leads to fetchAppConfigWithRetry, which requests the initial data.
 * applyInitialData checks activation and update rules, applyCheckedInitialData stores the config
 * in Realm and hands on to applyMenuConfig and translateMenuItems, and continueStartup then starts
 * parallel loads tracked in loadedTypes until notifyLoadComplete lets the app open. The static
 * methods build Storefront GraphQL queries or REST calls and pass results to listener objects.
 * Shared state lives in BelritoApplication.instance (access token, product ids, favourite maps)
 * and in the static appContext, which must be the launching Activity because completeStartup and
 * onConfirmed cast it.
 */
package app.shopify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.listeners2.DeferredActionRunnable;
import app.listeners2.MultiCallbackHandler;
import app.listeners2.ReviewCallbacks;
import app.batch.ProductsByIdQuery;
import app.collection.CollectionListQuery;
import app.customer.CustomerQuery;
import app.customer.ResponseListenerAdapter;
import app.event.ConfigUpdatedEvent;
import app.event.SelectedItemEvent;
import app.filters.FilterItem;
import app.home.ShowcaseRunnable;
import model.CheckoutEvent;
import app.model.AppBlock;
import app.model.AppConfigModel;
import app.model.BlockProduct;
import app.model.CartWidgetConfigEntity;
import app.model.CartWidgetEntity;
import app.model.CartWidgetSectionEntity;
import app.model.CategoryModel;
import app.model.CollectionSort;
import models.AddressEntity;
import app.model.DiscountEntity;
import model.FeatureFlags;
import app.model.ForceUpdateEntity;
import app.model.InstalmentEntity;
import app.model.MarketingPermissionEntity;
import model.MenuItem;
import app.model.MessageEntity;
import app.model.OfflineNotificationEntity;
import app.model.ParameterEntity;
import app.model.PaymentEntity;
import model.ProductEntity;
import app.model.ProductSection;
import app.model.ResetConfigEntity;
import app.model.ShopEntity;
import model.ShowcaseModel;
import model.ProductVariant;
import model.SortOption;
import app.model.StoreLanguageEntity;
import app.model.ThemeEntity;
import app.model.VersionEntity;
import app.shop.query.AddressSelectionCallback;
import app.query.CheckoutFailureAction;
import app.query.CheckoutSuccessAction;
import app.query.ProductQuery;
import app.query.ProductRefQuery;
import app.query.ProductsQuery;
import app.res.ArrayRes;
import app.variant.StringRes;
import app.session.GuestSessionAction;
import app.shop.ShopQuery;
import app.showcase.ShowcaseFailureRunnable;
import app.splash.SplashRunnable;
import app.splash.StoreLinkRunnable;
import translation.ParsedValue;
import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.ApplyJsonListCallback;
import analytics2.BasketDialogHelper;
import analytics2.BooleanListener;
import analytics2.CallbackRunnable;
import app.util.DtoMapper;
import analytics2.FlagListener;
import analytics2.JsonRequest;
import analytics2.LanguageListCallback;
import analytics2.AnalyticsTracker;
import analytics2.MainThreadCallback;
import analytics2.ParsedProductListCallback;
import analytics2.ProductsListener;
import analytics2.SaveBitmapTarget;
import analytics2.UploadListener;
import analytics2.WeglotTranslator;

import com.facebook.applinks.AppLinkData;
import com.facebook.internal.Validate;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.Gson;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CartWidgetConfigDto;
import io.swagger.client.model.CartWidgetDto;
import io.swagger.client.model.CartWidgetSectionDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.DiscountCode;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import com.shopify.graphql.support.ID;
import storefront.ApiCall;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.Input;
import storefront.QueryCall;

/**
 * There is one instance per launch. It holds the targets taken from the launching intent and the
 * per-session retry and load tracking. Its realm field is the default instance opened in the
 * constructor, and applyCheckedInitialData saves the app config through it.
 */
public class ShopManager implements ConfirmationHandler {
    /**
     * The store key given to the constructor. startSession passes it to authenticate, and the
     * constructor also copies it to BelritoApplication.instance.shopKey.
     */
    public final String storeKey;
    /**
     * This is the application's shared preferences object, not a private file, so everything
     * written here is visible app-wide.
     */
    public final SharedPreferences preferences;
    /**
     * A single editor is created once in the constructor and reused for the firstDownload and
     * isFirstEnterSuccess flags; each use ends in commit, so the writes are synchronous.
     */
    public final SharedPreferences.Editor preferencesEditor;
    public final Realm realm;
    public final ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Holds the constructor's categoryId when it is non-null. Otherwise the list stays empty.
     */
    public final ArrayList<String> categoryIds = new ArrayList<>();
    /**
     * Receives onStart from startSession, onError through reportFailure and onFinish from the
     * force-update path in applyInitialData. If it is null, reportFailure does nothing, but
     * startSession would throw at onStart.
     */
    public UploadListener callback;
    public String categoryId;
    /**
     * Set only when the constructor gets a non-null notification flag, so a plain launch keeps
     * false. It is forwarded to the first screen as the abandonCart extra.
     */
    public boolean abandonCart = false;
    /**
     * This stays null when the launch did not come from a push. completeStartup tests
     * Boolean.TRUE.equals, so null and false both skip the push-open tracking.
     */
    public Boolean notificationsEnabled;
    /**
     * Launch targets copied from the constructor and forwarded unchanged as intent extras by
     * completeStartup. productId and shopifyProductId are also added to the application's product
     * and recently viewed lists by startSession.
     */
    public String productId,shopifyProductId,shopifyVariantId,launchUrl;
    /**
     * Static, so every new ShopManager overwrites it. completeStartup and onConfirmed cast it to
     * Activity, and the multi-store branch of authenticate casts it to UploadListener, so the
     * launching screen must be both.
     */
    public static Context appContext;
    /**
     * Per-key retry counters, created lazily by consumeRetry and reset to null by startSession, so
     * each session gets a fresh single retry per key.
     */
    public HashMap<String, Integer> retryCounts;
    /**
     * Posts the selected block's id on the default EventBus. Nothing is posted for a null list or
     * for a position at or past its end; for example, position 3 with three blocks is dropped.
     */
    public static void postSelectedItem(int position, List<AppBlock> appBlocks) {
        if (appBlocks != null && appBlocks.size() > position)
            org.greenrobot.eventbus.EventBus.getDefault().post(new SelectedItemEvent(position, appBlocks.get(position).getBlockId()));
    }
    /**
     * Forwards a start-up failure to the manager's listener together with an
     * AddressSelectionCallback bound to the same manager. Without a listener, the failure is
     * dropped silently.
     */
    public static void reportFailure(ShopManager manager, Exception exception, int statusCode) {
        UploadListener listener = manager.callback;
        if (listener != null) {
            listener.onError(manager, exception, statusCode, new AddressSelectionCallback(manager));
        }
    }
    /**
     * Requests the initial data for the current language, using the stored access token. It does
     * not loop itself: the retry counter is consumed by the callers, and the response goes to
     * ConfigCallback together with the request id.
     */
    public static void fetchAppConfigWithRetry(ShopManager shopManager, int statusCode) {
        try {
            String shopKey = BelritoApplication.instance.accessToken;
            // With no token (for example after authenticate has cleared it on a failure), no
            // request is made. The failure is posted to the main thread with the caller's status
            // code, so the UI sees the original authentication status.
            if (TextUtils.isEmpty(shopKey)) {
                ApiException exception = new ApiException();
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new FailureReporterRunnable(shopManager, exception, statusCode));
                return;
            }
            BelritoApplication app = BelritoApplication.instance;
            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
            // The token is set on the shared ApiClient, so it also applies to every later call
            // made through that client until it is changed.
            app.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            // A fresh id per request goes into the shared default header map, where it replaces
            // the previous request's id. The same id is handed to ConfigCallback so that failures
            // can be matched to the request.
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            String language = AppUtils.getLanguageCode();
            api.getInitialDataAsync(language, new ConfigCallback(shopManager, requestId));
        } catch (Exception e) {
            // Suppress exception
        }
    }
    /**
     * Runs the shop query through the GraphQL client and leaves the result to ServiceRunnable,
     * which gets this manager and the query.
     */
    public static void fetchStoredConfig(ShopManager shopManager) {
        ApiModels.GraphQuery query = ApiModels.query(ShopQuery.INSTANCE);
        ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
        ((QueryCall) request).enqueue(new ServiceRunnable(shopManager, query, 1));
    }
    /**
     * Enables one product for the customisation integration. The listener gets true on a
     * successful response and false on a failed one. If building the request throws, the listener
     * is never called.
     */
    public static void enableZakekeProduct(String productId, BooleanListener listener) {
        try {
            BelritoApplication app = BelritoApplication.instance;
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(app.apiClient);
            ProductToEnableByIdDto dto = new ProductToEnableByIdDto();
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            dto.setProductId(productId);
            api.enableZakekeProductAsync(dto, new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException exception, int responseCode, Map<String, List<String>> responseHeaders) {
                    // The failure is logged with the request body, the endpoint path and the
                    // request id before the listener is told false.
                    RequestErrorReporter.reportFailure(dto, exception, "StoreApi", "/api/integration/mobileZakekeEnableById", requestId);
                    listener.onResult(false);
                }

                @Override
                public void onSuccess(Void readResult, int responseCode, Map<String, List<String>> responseHeaders) {
                    listener.onResult(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean wroteHeaders) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean headersRead) {
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Loads the product listing for a category with a sort. A null sort becomes relevance order,
     * not reversed. The results go to AllProductsHandler along with the activity, the listener and
     * the sections list.
     */
    public static void searchProducts(Activity activity, @Nullable String categoryId, SortOption sort, ProductsListener listener, @Nullable RealmList<ProductEntity> productSections) {
        if (sort == null) {
            sort = new SortOption();
            sort.reverse = false;
            sort.sortKey = ApiModels.SortKey.RELEVANCE;
        }
        // The same SortOption object goes to both the query and the handler, so the handler sees
        // the default chosen above when none was given.
        SortOption uiSort = sort;
        
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new ReviewCallbacks(uiSort, categoryId));

        ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
        ((QueryCall) request).enqueue(new AllProductsHandler(query, activity, listener, productSections, uiSort));
    }

    /**
     * Loads one page of a home section's collection products. The section supplies the collection
     * id, the page size and the sort, and cursor selects the page. The handler gets the shared
     * finished flag and the block-to-products map, so several sections can fill in the same
     * structures.
     */
    public static void fetchProductVariants(AtomicBoolean finished, List<ProductEntity> products, HashMap<AppBlock, RealmList<BlockProduct>> blockProducts, BooleanListener listener, ProductSection section, RealmList<ProductEntity> productSections, String cursor) {
        String collectionId = section.collectionId;
        int limit = section.limit;
        CollectionSort optionSettings = section.sort;

        // A null sort key is sent as null. Otherwise the stored name must match a ProductSortKey
        // constant exactly, because Enum.valueOf throws IllegalArgumentException for any other
        // string.
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new CollectionProductsQuery(collectionId, limit, cursor, optionSettings.reverse, optionSettings.sortKey == null ? null : ApiModels.ProductSortKey.valueOf(optionSettings.sortKey)));

        ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
        ((QueryCall) request).enqueue(new MainThreadDispatchCallback(query, finished, listener, productSections, section, products, blockProducts));
    }
    /**
     * Fetches the list of stores for the multi-store choice. Both outcomes are posted to the main
     * thread, so the callback always runs on the UI thread.
     */
    public static void fetchStoreList(ResponseCallback callback) {
        try {
            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            // This id is used only for error reporting; unlike the other calls, it is not put into
            // the request headers.
            String requestId = UUID.randomUUID().toString();
            
            api.getStoresAsync(new ApiCallback() {
                @Override
                public void onFailure(ApiException exception, int responseCode, Map responseHeaders) {
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new ConfigErrorReporter(exception, requestId, callback));
                }

                @Override
                public void onSuccess(Object readResult, int responseCode, Map responseHeaders) {
                    // The response is an untyped List and is handed on as it is to
                    // SuccessNotifier.
                    List stores = (List) readResult;
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new SuccessNotifier(callback, stores));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean wroteHeaders) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean headersRead) {
                }
            });
        } catch (Exception e) {
            // Suppress exception
        }
    }
    
    /**
     * Loads a collection's products with storefront filters and a sort. Each FilterItem becomes
     * one ProductFilter whose field is chosen from the filter id, and the untouched FilterItems
     * are also passed to the handler.
     */
    public static void loadCollectionProducts(Activity activity, @Nullable String categoryId, @Nullable String title, ProductsListener listener, SortOption sort, @Nullable RealmList<ProductEntity> productSections, ArrayList<FilterItem> filters) {
        ArrayList<ApiModels.ProductFilter> filterList = new ArrayList<>();
        if (filters != null) {
            for (FilterItem filter : filters) {
                // A ProductFilter is added for every item, even one whose id matches no rule
                // below. Such an item becomes an empty filter rather than being skipped.
                ApiModels.ProductFilter searchFilter = new ApiModels.ProductFilter();
                // Availability and price are matched on the exact id, while the remaining kinds
                // are matched on an id prefix, so ids such as filter.v.option.color and
                // filter.v.option.size both map to variant options.
                if (filter.filterId != null && filter.filterId.equals("filter.v.availability"))
                    searchFilter.available = Input.value(Boolean.valueOf(filter.value));
                if (filter.filterId != null && filter.filterId.equals("filter.v.price")) {
                    ApiModels.PriceRangeFilter price = new ApiModels.PriceRangeFilter();
                    // The value must hold two numbers separated by a colon. For example, "10:50"
                    // gives a price range from 10.0 to 50.0.
                    String[] prices = filter.value.split(":");
                    price.min = Input.value(Double.parseDouble(prices[0]));
                    price.max = Input.value(Double.parseDouble(prices[1]));
                    searchFilter.price = Input.value(price);
                }
                // Option, metafield, vendor, tag and product-type filters are built from the
                // item's namespace, name and value fields, depending on the kind.
                if (filter.filterId != null && filter.filterId.startsWith("filter.v.option")) {
                    searchFilter.variantOption = Input.value(new ApiModels.VariantOptionFilter(filter.name, filter.value));
                }
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.m")) {
                    searchFilter.productMetafield = Input.value(new ApiModels.MetafieldFilter(filter.namespace, filter.name, filter.value));
                }
                if (filter.filterId != null && filter.filterId.startsWith("filter.v.m")) {
                    searchFilter.variantMetafield = Input.value(new ApiModels.MetafieldFilter(filter.namespace, filter.name, filter.value));
                }
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.vendor"))
                    searchFilter.productVendor = Input.value(filter.value);
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.tag"))
                    searchFilter.tag = Input.value(filter.value);
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.product_type"))
                    searchFilter.productType = Input.value(filter.value);
                filterList.add(searchFilter);
            }
        }

        // With no sort, the collection's own order is used, and the flag marks the sort as the
        // collection default so the handler can tell it apart from a chosen one.
        if (sort == null) {
            sort = new SortOption();
            sort.sortKey = ApiModels.ProductSortKey.COLLECTION_DEFAULT;
            sort.reverse = false;
            sort.setCollectionDefault(true);
        }
        // The title, the built filters, the collection id and the sort all go into one query. The
        // handler gets the title, the sort and the original filters so it can show or repeat the
        // same request.
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new ProductVariantsQuery(title, filterList, categoryId, sort));
        ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
        ((QueryCall) request).enqueue(new CategoryProductsHandler(query, listener, activity, productSections, title, sort, filters));
    }
    /**
     * Loads a single product by id. The result and the listener go to MainThreadQueryPoster.
     */
    public static void fetchProductDetail(String productId, FlagListener listener) {
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new ProductQuery(productId));
        ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
        ((QueryCall) request).enqueue(new MainThreadQueryPoster(query, listener));
    }
    /**
     * Same as fetchProductDetail, but it looks the product up by a Storefront ID reference and
     * uses MainThreadUserPoster for the result.
     */
    public static void fetchProductByRef(ID reference, FlagListener listener) {
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new ProductRefQuery(reference));
        ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
        ((QueryCall) request).enqueue(new MainThreadUserPoster(query, listener));
    }
    /**
     * Loads products by id in batches of at most 50. A null or empty list falls back to the
     * application's productIds, which startSession fills.
     */
    public static void fetchProductsInBatches(FlagListener listener, ArrayList<ID> productIds) {
        ArrayList<ID> refs = new ArrayList<>();
        if (productIds == null || productIds.size() <= 0) {
            // String ids from the application list are wrapped as Storefront IDs. If that list is
            // null or empty too, the list stays empty.
            if (BelritoApplication.instance.productIds != null && BelritoApplication.instance.productIds.size() > 0)
                for (String id : BelritoApplication.instance.productIds)
                    refs.add(new ID(id));
            productIds = refs;
        }
        // When there are no ids at all, the product cache is reset and the listener hears true at
        // once, on the calling thread.
        if (productIds.size() <= 0) {
            BelritoApplication.instance.resetProductCache();
            listener.onFlagResult(true);
        } else {
            // Batch sizing example: 120 ids gives 120/50 = 2 with a remainder, so 3 batches, and a
            // load of 120/3 = 40. The batches are 0–40, 40–80 and 80–120. With 101 ids, the load
            // is 33 and the last batch takes 66–101.
            int batchSize = 50, totalBatches, load;
            if (productIds.size() > batchSize) {
                totalBatches = productIds.size() / batchSize;
                if (productIds.size() % batchSize > 0)
                    totalBatches++;
                load = productIds.size() / totalBatches;
            } else {
                totalBatches = 1;
                load = productIds.size();
            }
            // One counter and the batch total are shared by every batch's callback, so the
            // callbacks together can tell when all batches have answered.
            AtomicInteger idx = new AtomicInteger();
            for (int i = 0; i < totalBatches; i++) {
                // the last batch also takes the remainder left by the integer division
                int end = i == totalBatches - 1 ? productIds.size() : Math.min((i + 1) * load, productIds.size());
                // subList returns a view of productIds, not a copy, so the list must not be
                // changed structurally while the batches are being built.
                List<ID> batch = productIds.subList(i * load, end);
                // When there are several batches, each one sends a ProductsQuery for its own
                // slice. A single batch instead sends one ProductsByIdQuery for the whole list and
                // uses a different handler.
                if (totalBatches > 1) {
                    ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new ProductsQuery(batch));
                    ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
                    ((QueryCall) request).enqueue(new PagedCollectionCallback(query, idx, totalBatches, listener));
                } else {
                    ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new ProductsByIdQuery(productIds, 7));
                    ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
                    ((QueryCall) request).enqueue(new ShopifyResultHandler(query, listener));
                }
            }
        }
    }
    /**
     * Product search. It builds filters the same way as loadCollectionProducts, turns the text and
     * tags into one query string, and falls back to a collection load when there is no text at
     * all.
     */
    public static void searchProductsByQuery(Activity activity, String searchQuery, @Nullable String sectionTitle, @Nullable List<String> tags, @Nullable String sortField, SortOption sort, ProductsListener listener, @Nullable RealmList<ProductEntity> productSections, @Nullable ArrayList<FilterItem> filters) {
        ArrayList<ApiModels.ProductFilter> searchFilters = new ArrayList<>();
        if (filters != null) {
            for (FilterItem filter : filters) {
                ApiModels.ProductFilter searchFilter = new ApiModels.ProductFilter();
                if (filter.filterId != null && filter.filterId.equals("filter.v.availability"))
                    searchFilter.available = Input.value(Boolean.valueOf(filter.value));
                if (filter.filterId != null && filter.filterId.equals("filter.v.price")) {
                    ApiModels.PriceRangeFilter price = new ApiModels.PriceRangeFilter();
                    String[] prices = filter.value.split(":");
                    price.min = Input.value(Double.parseDouble(prices[0]));
                    price.max = Input.value(Double.parseDouble(prices[1]));
                    searchFilter.price = Input.value(price);
                }
                if (filter.filterId != null && filter.filterId.startsWith("filter.v.option")) {
                    searchFilter.variantOption = Input.value(new ApiModels.VariantOptionFilter(filter.name, filter.value));
                }
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.m")) {
                    searchFilter.productMetafield = Input.value(new ApiModels.MetafieldFilter(filter.namespace, filter.name, filter.value));
                }
                if (filter.filterId != null && filter.filterId.startsWith("filter.v.m")) {
                    searchFilter.variantMetafield = Input.value(new ApiModels.MetafieldFilter(filter.namespace, filter.name, filter.value));
                }
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.vendor"))
                    searchFilter.productVendor = Input.value(filter.value);
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.tag"))
                    searchFilter.tag = Input.value(filter.value);
                if (filter.filterId != null && filter.filterId.startsWith("filter.p.product_type"))
                    searchFilter.productType = Input.value(filter.value);
                // As in loadCollectionProducts, there is exactly one ProductFilter per FilterItem,
                // including items whose ids match none of the rules.
                searchFilters.add(searchFilter);
            }
        }

        String formattedQuery = searchQuery;
        // Tags only: tags ["sale","new"] build "tag:sale AND tag:new AND ", and cutting the last
        // five characters removes the trailing " AND ", giving "tag:sale AND tag:new".
        if (TextUtils.isEmpty(searchQuery) && tags != null && tags.size() > 0) {
            String tagQuery = "";
            for (String tag : tags)
                tagQuery = tagQuery + "tag:" + tag + " AND ";
            formattedQuery = tagQuery;
            formattedQuery = formattedQuery.substring(0, formattedQuery.length() - 5);
        } else if (!TextUtils.isEmpty(searchQuery) && tags != null && tags.size() > 0) {
            StringBuilder tagQuery = new StringBuilder();
            for (String tag : tags)
                tagQuery.append(" AND tag:").append(tag);
            formattedQuery = "title:" + searchQuery + tagQuery;
        }

        // A search is sent only for a non-empty query string. Otherwise a section title leads to a
        // collection load, and with neither, the listener is never called.
        if (!TextUtils.isEmpty(formattedQuery)) {

            // The default sort is relevance, not reversed. Those values always select the first
            // branch below, so the default's title is the first entry of search_sort_list.
            SortOption activeSort = sort;
            if (sort == null) {
                sort = new SortOption();
                activeSort = sort;
                sort.sortKey = ApiModels.SearchSortKey.RELEVANCE;
                sort.reverse = false;
                String[] sortSearchTypes = BelritoApplication.instance.getResources().getStringArray(ArrayRes.search_sort_list);
                if (sort.sortKey.toString().equals(ApiModels.SearchSortKey.RELEVANCE.toString()) && !sort.reverse)
                    activeSort.title = sortSearchTypes[0];
                else if (sort.sortKey.toString().equals(ApiModels.SearchSortKey.PRICE.toString()) && !sort.reverse)
                    activeSort.title = sortSearchTypes[1];
                else if (sort.sortKey.toString().equals(ApiModels.SearchSortKey.PRICE.toString()) && sort.reverse)
                    activeSort.title = sortSearchTypes[2];
            }

            // The search is limited to product results.
            ArrayList<ApiModels.SearchType> productResultType = new ArrayList<>();
            productResultType.add(ApiModels.SearchType.PRODUCT);

            ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), new SearchQuery(formattedQuery, activeSort, sortField, productResultType, searchFilters));
            ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
            ((QueryCall) request).enqueue(new SearchProductsCallback(query, activity, listener, productSections, formattedQuery, sectionTitle, tags, activeSort));
        } else if (!TextUtils.isEmpty(sectionTitle)) {
            // In this fallback, sortField is passed as the collection id, and neither sections nor
            // filters are passed on.
            loadCollectionProducts(activity, sortField, sectionTitle, listener, sort, null, null);
        }
    }
    /**
     * Fetches the conversion rate from the shop currency to the selected currency and stores it.
     * Asking for an amount of 1.0 means the returned value is the per-unit rate.
     */
    public static void fetchCurrencyRate(BooleanListener listener) {
        try {
            CurrencyRateDto dto = new CurrencyRateDto();
            dto.setAmount(1.0);
            // Upper-casing with an English locale keeps currency codes in ASCII on devices whose
            // default locale changes letter case, such as Turkish, where i would become İ.
            dto.setFrom(BelritoApplication.instance.getShopCurrency().currencyCode.toUpperCase(new Locale("en")));
            dto.setTo(FeatureFlags.getSelectedCurrency().toUpperCase(new Locale("en")));
            LocationEndpointsApi api = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            api.getCurrencyRateAsync(dto, new ApiCallback<CurrencyRateResponseDto>() {
                @Override
                public void onFailure(ApiException exception, int responseCode, Map<String, List<String>> responseHeaders) {
                    RequestErrorReporter.reportFailure(dto, exception, "StoreApi", "/api/location/currency/rate", requestId);
                    listener.onResult(false);
                }

                @Override
                public void onSuccess(CurrencyRateResponseDto readResult, int responseCode, Map<String, List<String>> responseHeaders) {
                    Double rate = readResult.getRate();
                    // The rate is stored as a float under shopneyMCCurrencyRate with a synchronous
                    // commit, before the listener hears true.
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue()).commit();
                    listener.onResult(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean wroteHeaders) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean headersRead) {
                }
            });
        } catch (Exception e) {
            // Suppress exception
        }
    }
    /**
     * True only when the response has at least one GraphQL error and the first error's message
     * contains "Access denied". Later errors are not examined.
     */
    public static boolean isAccessDenied(ApiResponse result) {
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) result;
        return body.response.errors.size() > 0 && body.response.errors.get(0).message().contains("Access denied");
    }
    /**
     * Loads collections matching a query string. LoadCollectionsCallback fills the given list and
     * reports to the listener; continueStartup passes a null query and a new empty list.
     */
    public static void fetchCollectionList(Context context, String query, BooleanListener listener, ArrayList<CategoryModel> collections) {
        ApiModels.GraphQuery graphQuery = ApiModels.buildQuery(AppUtils.getQueryContext(), new CollectionListQuery(query));

        ApiCall request = BelritoApplication.instance.getGraphClient().query(graphQuery);
        ((QueryCall) request).enqueue(new LoadCollectionsCallback(graphQuery, listener, collections, context));
    }
    /**
     * Requests loyalty credentials for the signed-in customer. Without a stored customer or a
     * Shopify id, it returns without calling the callback.
     */
    public static void fetchLoyaltyLionCredentials(ResponseCallback callback) {
        try {
            if (AppSettings.getCustomer(Realm.getDefaultInstance()) == null || TextUtils.isEmpty(AppSettings.getCustomer(Realm.getDefaultInstance()).getShopifyId()))
                return;
            LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            LoyaltyLionInitRequestDTO dto = new LoyaltyLionInitRequestDTO();
            dto.setEmail(AppSettings.getCustomer(Realm.getDefaultInstance()).getEmail());
            dto.setCustomerId(AppSettings.getCustomer(Realm.getDefaultInstance()).getShopifyId());
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.initLoyaltyLionAsync(dto, new ApiCallback<LoyaltyLionCredentialDTO>() {
                @Override
                public void onFailure(ApiException exception, int responseCode, Map<String, List<String>> responseHeaders) {
                    RequestErrorReporter.reportFailure(dto, exception, "StoreApi", "/api/integration/loyalty/loyaltylion/init", requestId);
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(LoyaltyLionCredentialDTO readResult, int responseCode, Map<String, List<String>> responseHeaders) {
                    // An empty token counts as failure even on a successful response.
                    if (readResult == null || TextUtils.isEmpty(readResult.getToken()))
                        callback.onResult(false);
                    else {
                        // The token, signature and date are kept on the application for later use
                        // by the loyalty screens. The callback only gets the result flag.
                        BelritoApplication.instance.loyaltyToken = readResult.getToken();
                        BelritoApplication.instance.loyaltySignature = readResult.getSignature();
                        BelritoApplication.instance.loyaltyDate = readResult.getDate();
                        callback.onResult(true);
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean wroteHeaders) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean headersRead) {
                }
            });
        } catch (Exception e) {
            // Suppress exception
        }
    }
    /**
     * The same pattern as fetchLoyaltyLionCredentials for the second loyalty integration. Only the
     * token is returned, and it is both stored on the application and passed as the callback's
     * second argument.
     */
    public static void fetchSmileCredentials(ResponseCallback callback) {
        try {
            if (AppSettings.getCustomer(Realm.getDefaultInstance()) == null || TextUtils.isEmpty(AppSettings.getCustomer(Realm.getDefaultInstance()).getShopifyId()))
                return;
            LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            SmileInitDTO dto = new SmileInitDTO();
            dto.setCustomerId(AppSettings.getCustomer(Realm.getDefaultInstance()).getShopifyId());
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.initSmileAsync(dto, new ApiCallback<SmileCredentialDTO>() {
                @Override
                public void onFailure(ApiException exception, int responseCode, Map<String, List<String>> responseHeaders) {
                    RequestErrorReporter.reportFailure(dto, exception, "StoreApi", "/api/integration/loyalty/smile/init", requestId);
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(SmileCredentialDTO readResult, int responseCode, Map<String, List<String>> responseHeaders) {
                    if (readResult == null || TextUtils.isEmpty(readResult.getToken()))
                        callback.onResult(false);
                    else {
                        BelritoApplication.instance.loyaltyToken = readResult.getToken();
                        callback.onResult(true, readResult.getToken());
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean wroteHeaders) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean headersRead) {
                }
            });
        } catch (Exception e) {
            // Suppress exception
        }
    }
    /**
     * Captures the launch parameters and opens the shared preferences and Realm. It makes no
     * network calls; start-up begins with startSession.
     */
    public ShopManager(Context context, String shopKey, @Nullable String productId, @Nullable String categoryId, @Nullable String shopifyProductId, @Nullable String shopifyVariantId, @Nullable Boolean enableNotifications, boolean abandonedCart, String deepLinkUrl, UploadListener callback) {
        this.callback = callback;
        appContext = context;
        Locale defaultLocale;
        // On API 24 and later the configuration holds a locale list, and its first entry is the
        // user's preferred locale. Older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= 24)
            defaultLocale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        else
            defaultLocale = BelritoApplication.instance.getResources().getConfiguration().locale;
        // Stored as language-country, for example "en-US". An empty country gives "en-".
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", defaultLocale.getLanguage() + "-" + defaultLocale.getCountry()).commit();
        System.currentTimeMillis();
        storeKey = shopKey;
        // Only a non-empty deep link replaces launchUrl, which otherwise stays null.
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            launchUrl = deepLinkUrl;
        }
        if (productId != null)
            this.productId = productId;
        if (shopifyProductId != null)
            this.shopifyProductId = shopifyProductId;
        if (shopifyVariantId != null)
            this.shopifyVariantId = shopifyVariantId;
        // The abandoned-cart flag is taken only together with a non-null notification flag, so a
        // launch without a push always keeps abandonCart false.
        if (enableNotifications != null) {
            notificationsEnabled = enableNotifications;
            abandonCart = abandonedCart;
        }
        BelritoApplication.instance.shopKey = shopKey;
        preferences = BelritoApplication.instance.preferences;
        // One editor is kept for this instance's later flag writes.
        preferencesEditor = preferences.edit();
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        // Realm instances are tied to the thread that opens them, so this one should be used on
        // the constructing thread.
        realm = Realm.getDefaultInstance();
        this.categoryId = categoryId;
        if (categoryId != null) {
            this.categoryIds.add(categoryId);
        }
    }

    /**
     * Posts the splash runnable to the main thread, so it runs after the current message even when
     * called from the main thread.
     */
    public final void startOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new SplashRunnable(this, 1));
    }

    // Tracks the launch, sends the open events and opens the first screen.
    public final void completeStartup() {
        // For a launch from a push, the opened target is reported in priority order: Shopify
        // product id, product id, category id, and otherwise the push message id as plain text.
        if (Boolean.TRUE.equals(notificationsEnabled)) {
            if (!TextUtils.isEmpty(shopifyProductId)) {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(shopifyProductId, "PRODUCT");
            } else if (!TextUtils.isEmpty(productId)) {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(productId, "PRODUCT");
            } else if (!TextUtils.isEmpty(categoryId)) {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(categoryId, "CATEGORY");
            } else {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(BelritoApplication.instance.pushMessageId, "TEXT");
            }
            BelritoApplication app = BelritoApplication.instance;
            ApiClient client = app.apiClient;
            NotificationEndpointsApi api = new NotificationEndpointsApi(client);
            client.setAccessToken(app.accessToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            String messageId = BelritoApplication.instance.pushMessageId;
            // The open is reported to the backend only when a push message id is present. If
            // sending throws, it is ignored and start-up continues.
            if (messageId != null && !TextUtils.isEmpty(messageId)) {
                try {
                    api.openNotificationAsync(messageId, new NotificationReadCallback(this, messageId, requestId));
                } catch (Exception e) {
                }
            }
        }
        // With customer tracking on, the signed-in customer's Shopify id is decoded to its number
        // and set as the tracker's user id.
        if (FeatureFlags.isCustomerTrackingEnabled()) {
            AddressEntity customer = AppSettings.getCustomer(Realm.getDefaultInstance());
            if (customer != null && !TextUtils.isEmpty(customer.getShopifyId())) {
                tracking.EventTracker.getInstance().setUserId(String.valueOf(AppUtils.decodeId(new ID(customer.getShopifyId()))));
            }
        }
        // Runs only until firstDownload is committed at the end of this block, so the download and
        // install events are sent once per install (until the preferences are cleared).
        if (!preferences.getBoolean("firstDownload", false)) {
            AnalyticsTracker.getInstance();
            AnalyticsTracker2 analytics = AnalyticsTracker2.getInstance();
            // downloadEvent and installEvent are the same analytics.event object read twice. It is
            // prepared again before each send, so the second send does not carry changes from the
            // first.
            CheckoutEvent downloadEvent = analytics.event;
            downloadEvent.prepareDownload();
            analytics.sendEvent(downloadEvent);
            CheckoutEvent installEvent = analytics.event;
            installEvent.prepareDownload();
            analytics.sendInstallEvent(installEvent);
            AnalyticsTracker2.getInstance();
            if (FeatureFlags.isCustomerTrackingEnabled()) {
                HashMap map = new HashMap<>();
                map.put("entity", "app");
                tracking.EventTracker.getInstance().track("app_download", map);
            }
            AnalyticsTracker2 installTracker = AnalyticsTracker2.getInstance();
            if (installTracker.isInstallTrackingEnabled()) {
                vf.c_2 installConfig = installTracker.installConfig;
                xf.g_2 sender = new xf.g_2(installConfig);
                xf.d_2.a_2.a_3 payload = new xf.d_2.a_2.a_3();
                vf.d_2 installContext = installTracker.installContext;
                xf.d_2 installState = new xf.d_2(installContext);
                vf.c_2 senderConfig = sender.a;
                // The key is "downloaded:", the package name, ":", then the version name or, when
                // the name is null, the version code. For example, a version code of 12 with no
                // name gives the suffix "12".
                StringBuilder builder = new StringBuilder("downloaded:").append(installState.g.packageName)
                        .append(":");
                String versionName = installState.f;
                String key = builder.append(versionName == null ? Integer.toString(installState.g.versionCode) : versionName).toString();
                // The flag for this key is checked and set under one lock before installState.a
                // runs, so two callers cannot both find the flag unset.
                synchronized (installState.b) {
                    if (!installState.d.getBoolean(key, false)) {
                        installState.d.edit().putBoolean(key, true).apply();
                        installState.a(senderConfig, payload);
                    }
                }
            }
            // Committed synchronously, so a crash after this line still counts the first launch as
            // done.
            preferencesEditor.putBoolean("firstDownload", true).commit();
            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", false).apply();
        }
        AnalyticsTracker.getInstance();
        // The app-open event is sent on every launch. The shared analytics.event object is
        // overwritten with the action, category and platform, and the label is cleared so that a
        // value from an earlier event does not leak in.
        AnalyticsTracker2 analytics = AnalyticsTracker2.getInstance();
        CheckoutEvent openEvent = analytics.event;
        openEvent.action = CheckoutEvent.Action.APP_OPEN.toString();
        openEvent.category = CheckoutEvent.Category.APPLICATION.toString();
        openEvent.platform = "ANDROID";
        openEvent.label = null;
        analytics.sendEvent(openEvent);
        if (FeatureFlags.isFirebaseEnabled()) {
            analytics.firebaseAnalytics.logEvent("app_open", (Bundle) null);
        }
        AnalyticsTracker2.getInstance();
        // With customer tracking on, the app-open event carries the version fields and the graph
        // number shown below.
        if (FeatureFlags.isCustomerTrackingEnabled()) {
            HashMap map = new HashMap<>();
            map.put("entity", "app");
            map.put("shopneyVersion", "3.5.15");
            map.put("apiVersion", "2.2");
            map.put("buyVersion", "17.0.0");
            map.put("graphVersion", "2024-04");
            map.put("graphNumber", BelritoApplication.instance.getGraphNumber());
            tracking.EventTracker.getInstance().track("app_open", map);
        }
        AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
        // With Adjust on, the SDK is initialised before tracking. Each field is added both as a
        // callback parameter and as a partner parameter.
        if (FeatureFlags.isAdjustEnabled()) {
            adjustTracker.initAdjust();
            AdjustEvent event = new AdjustEvent("ADJUST_APP_OPEN_TOKEN");
            event.addCallbackParameter("entity", "app");
            event.addPartnerParameter("entity", "app");
            event.addCallbackParameter("entity", "app");
            event.addPartnerParameter("entity", "app");
            event.addCallbackParameter("shopneyVersion", "3.5.15");
            event.addPartnerParameter("shopneyVersion", "3.5.15");
            event.addCallbackParameter("apiVersion", "2.2");
            event.addPartnerParameter("apiVersion", "2.2");
            event.addCallbackParameter("buyVersion", "17.0.0");
            event.addPartnerParameter("buyVersion", "17.0.0");
            event.addCallbackParameter("graphVersion", "2024-04");
            event.addPartnerParameter("graphVersion", "2024-04");
            String graphNumber = BelritoApplication.instance.getGraphNumber();
            event.addCallbackParameter("graphNumber", graphNumber);
            event.addPartnerParameter("graphNumber", graphNumber);
            Adjust.trackEvent(event);
        }
        // Branch gets the same app-open fields as custom data.
        if (analytics2.FlagAndLabelHelpers.isBranchEnabled()) {
            io.branch.referral.util.BranchEvent openTracking = new io.branch.referral.util.BranchEvent("app_open");
            openTracking.addCustomData("shopneyVersion", "3.5.15");
            openTracking.addCustomData("apiVersion", "2.2");
            openTracking.addCustomData("buyVersion", "17.0.0");
            openTracking.addCustomData("graphVersion", "2024-04");
            openTracking.addCustomData("graphNumber", BelritoApplication.instance.getGraphNumber());
            openTracking.setDescription("APP OPEN");
            openTracking.logEvent(BelritoApplication.instance.getApplicationContext());
        }
        preferencesEditor.putBoolean("isFirstEnterSuccess", true).commit();
        Intent intent;
        // When login is required and neither the stored customer nor the preferences hold an
        // email, the login screen opens, marked as coming from here. Any email found counts as
        // signed in for this choice.
        if (AppSettings.getAppConfig(Realm.getDefaultInstance()).isLoginRequired()) {
            AddressEntity customer = AppSettings.getCustomer(Realm.getDefaultInstance());
            String email = "";
            if (customer != null && customer.getEmail() != null) {
                email = customer.getEmail();
            } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                email = BelritoApplication.instance.preferences.getString("email", "");
            }
            if (TextUtils.isEmpty(email)) {
                intent = new Intent(appContext, CommonLoginActivity.class);
                intent.putExtra("from", "serviceManager");
            } else {
                Class startClass = AppUtils.getActivityClass(AppUtils.getStartScreen(), false);
                intent = new Intent(appContext, startClass);
            }
        } else {
            Class startClass = AppUtils.getActivityClass(AppUtils.getStartScreen(), false);
            // If no start screen class is resolved, the method returns without starting anything
            // and without finishing the launching activity.
            if (startClass == null) {
                return;
            }
            intent = new Intent(appContext, startClass);
        }
        // All launch targets go on as extras, including nulls, so the first screen reads each one
        // from the intent.
        intent.putExtra("productId", productId);
        intent.putExtra("launchUrl", launchUrl);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("shopifyProductId", shopifyProductId);
        intent.putExtra("shopifyVariantId", shopifyVariantId);
        intent.putExtra("abandonCart", abandonCart);
        // The new screen is started before the launcher finishes. appContext must be an Activity,
        // or the cast throws.
        appContext.startActivity(intent);
        preferences.getString("showcaseJson", null);
        ((Activity) appContext).finish();
    }

    // Drops showcase items whose product is no longer stored locally.
    public final void removeMissingShowcaseItems() {
        RealmResults<ShowcaseModel> showcases;
        try {
            Realm showcaseRealm = Realm.getDefaultInstance();
            showcaseRealm.checkIfValid();
            showcases = new RealmQuery<>(showcaseRealm, ShowcaseModel.class).findAll();
        } catch (Exception e) {
            Log.e("showcaseTest", "getDbShowcaseList");
            showcases = null;
        }
        if (showcases != null) {
            for (ShowcaseModel showcase : showcases) {
                ArrayList missingIds = new ArrayList<>();
                for (ProductVariant item : (RealmList<ProductVariant>) showcase.getItems()) {
                    if (AppSettings.findProduct(Realm.getDefaultInstance(), item.getProductId()) == null) {
                        missingIds.add(item.getProductId());
                    }
                }
                if (!missingIds.isEmpty()) {
                    try {
                        io.realm.BaseRealm transactionRealm = Realm.getDefaultInstance();
                        // Realm throws when beginTransaction is called inside an open transaction,
                        // so any open one is committed first.
                        if (transactionRealm.isInTransaction()) {
                            transactionRealm.commitTransaction();
                        }
                        transactionRealm.beginTransaction();
                        // Matching items are collected first and removed in one call, rather than
                        // being removed from the list while it is iterated. Failures are ignored,
                        // and the showcase is left as it was.
                        RealmList itemsToRemove = new RealmList<>();
                        for (ProductVariant item : (RealmList<ProductVariant>) showcase.getItems()) {
                            if (missingIds.contains(item.getProductId())) {
                                itemsToRemove.add(item);
                            }
                        }
                        showcase.getItems().removeAll(itemsToRemove);
                        transactionRealm.commitTransaction();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Resets per-session state, rebuilds the product id list from favourites, cart contents and
     * launch targets, then tells the listener start-up has begun and authenticates. Without a
     * network, it shows a dialog whose retry runs RetrySessionTask.
     */
    public void startSession() {
        retryCounts = null;
        // A new pending-load list; continueStartup and the fetch methods add to it, and
        // notifyLoadComplete reads it.
        loadedTypes = new ArrayList<>();

        BelritoApplication.instance.productIds.clear();
        ArrayList<String> temp = new ArrayList<>();
        // The stored favourite id set, read under the key as it stands. It may be null.
        Set<String> favIds = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
        final RealmResults<ProductEntity> favProducts = AppSettings.getFavoriteProducts(Realm.getDefaultInstance());
        // First-time move: with no stored set but favourite products in Realm, the set is built
        // from their global ids and saved.
        if (favIds == null && !favProducts.isEmpty()) {
            favIds = new HashSet<>();
            for (ProductEntity favProduct : favProducts) {
                favIds.add(AppUtils.toGlobalId(favProduct.getProductId()));
            }
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favIds).commit();
        }
        if (favIds != null) {
            Object[] temp2 = favIds.toArray();
            for (int i = 0; i < temp2.length; i++) {
                // Ids are normalised to global ids, and temp keeps each id once however it was
                // stored.
                if (!temp.contains(AppUtils.toGlobalId((String) temp2[i])))
                    temp.add(AppUtils.toGlobalId((String) temp2[i]));
                // Ids missing from the favourite map are added with their position in the array as
                // the value. That position follows the set's iteration order, which a HashSet does
                // not fix.
                if (!BelritoApplication.instance.getFavoriteMap().containsKey(AppUtils.toGlobalId((String) temp2[i]))) {
                    BelritoApplication app = BelritoApplication.instance;
                    String favoriteId = AppUtils.toGlobalId((String) temp2[i]);
                    if (app.favoriteMap == null) {
                        app.favoriteMap = new LinkedHashMap<>();
                    }
                    app.favoriteMap.put(favoriteId, i);
                }
            }
        }
        if (BelritoApplication.instance.recentlyViewedIds == null)
            BelritoApplication.instance.recentlyViewedIds = new ArrayList<>();
        // Products for the cart's keys are resolved, and each one's global id is added to
        // recentlyViewedIds and temp unless temp already holds it. Keys with no stored product are
        // skipped.
        Iterator custfavIds = BelritoApplication.instance.getCartQuantities().keySet().iterator();
        while (custfavIds.hasNext()) {
            String item = (String) custfavIds.next();
            String id = null;
            ProductEntity favProduct = AppSettings.getProduct(item);
            if (favProduct != null) {
                id = favProduct.getProductId();
            }
            if (id != null && !temp.contains(AppUtils.toGlobalId(id))) {
                BelritoApplication.instance.recentlyViewedIds.add(AppUtils.toGlobalId(id));
                temp.add(AppUtils.toGlobalId(id));
            }
        }
        LinkedHashMap<String, Integer> favCustIDs = BelritoApplication.instance.getCustomerFavorites();
        ArrayList<String> temp3 = new ArrayList<>();
        for (String id : favCustIDs.keySet()) {
            if (!id.contains("gid://"))
                temp3.add(id);
        }
        if (!temp3.isEmpty()) {
            for (String item : temp3) {
                // remove runs before put, and put adds at the end of the LinkedHashMap. For
                // example, a key "123" with value 4 becomes the global-id key with value 4, and
                // that entry is now last in the map's order.
                favCustIDs.put(AppUtils.toGlobalId(item), favCustIDs.remove(item));
            }
        }
        BelritoApplication.instance.setCustomerFavorites(favCustIDs);

        // Launch product ids are added as given, not converted to global ids, and each is added
        // once.
        if (productId != null && !BelritoApplication.instance.productIds.contains(productId))
            BelritoApplication.instance.productIds.add(productId);
        if (shopifyProductId != null && !BelritoApplication.instance.productIds.contains(shopifyProductId))
            BelritoApplication.instance.productIds.add(shopifyProductId);
        // The launch product is also marked as recently viewed, so it appears in that list even
        // before its screen opens.
        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(shopifyProductId)) {
            if (BelritoApplication.instance.recentlyViewedIds == null)
                BelritoApplication.instance.recentlyViewedIds = new ArrayList<>();
            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.recentlyViewedIds.contains(productId))
                BelritoApplication.instance.recentlyViewedIds.add(productId);
            if (!TextUtils.isEmpty(shopifyProductId) && !BelritoApplication.instance.recentlyViewedIds.contains(shopifyProductId))
                BelritoApplication.instance.recentlyViewedIds.add(shopifyProductId);
        }
        // The favourite and cart ids join the list last, after the launch ids.
        // fetchProductsInBatches later uses this list when called with no ids.
        BelritoApplication.instance.productIds.addAll(temp);
        // onStart comes before the network check, so the listener starts even when the no-internet
        // dialog follows.
        callback.onStart();
        if (AppUtils.isNetworkAvailable(appContext))
            authenticate(storeKey);
        else new BasketDialogHelper(appContext).showNoInternetAlert(new RetrySessionTask(this, 3), false, null);
    }

    /**
     * Names of start-up loads still running. It is null until startSession, so
     * fetchReviewSummaries, fetchShowcases and continueStartup need startSession to have run
     * first.
     */
    public ArrayList<String> loadedTypes;

    /**
     * Grants one retry per known key per session. The first call for a key returns true and counts
     * it; later calls, and any unknown key, return false. For example, "page" gives true, then
     * false, then false.
     */
    public final boolean consumeRetry(String key) {
        if (retryCounts == null) {
            retryCounts = new HashMap<>();
            retryCounts.put("authenticate", 0);
            retryCounts.put("initialData", 0);
            retryCounts.put("page", 0);
            retryCounts.put("showcase", 0);
            retryCounts.put("reviewSort", 0);
            retryCounts.put("footer", 0);
        }
        if (key.equals("authenticate")) {
            if (retryCounts.get("authenticate") < 1) {
                retryCounts.put("authenticate", retryCounts.get("authenticate") + 1);
                return true;
            }
        } else if (key.equals("initialData")) {
            if (retryCounts.get("initialData") < 1) {
                retryCounts.put("initialData", retryCounts.get("initialData") + 1);
                return true;
            }
        } else if (key.equals("page")) {
            if (retryCounts.get("page") < 1) {
                retryCounts.put("page", retryCounts.get("page") + 1);
                return true;
            }
        } else if (key.equals("showcase")) {
            if (retryCounts.get("showcase") < 1) {
                retryCounts.put("showcase", retryCounts.get("showcase") + 1);
                return true;
            }
        } else if (key.equals("reviewSort")) {
            if (retryCounts.get("reviewSort") < 1) {
                retryCounts.put("reviewSort", retryCounts.get("reviewSort") + 1);
                return true;
            }
        } else if (key.equals("footer")) {
            if (retryCounts.get("footer") < 1) {
                retryCounts.put("footer", retryCounts.get("footer") + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Exchanges the store key for an access token, marking the environment as live or preview, and
     * continues to the initial data. One failed attempt is retried before the failure is handed
     * on.
     */
    public void authenticate(String shopKey) {
        try {
            AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            AuthenticateDto.EnvironmentEnum environment = AuthenticateDto.EnvironmentEnum.PREVIEW;
            if (AppUtils.isLiveEnvironment()) {
                environment = AuthenticateDto.EnvironmentEnum.LIVE;
            }
            String bundleId = AppUtils.getBundleId();
            AuthenticateDto dto = DtoMapper.toAuthenticateDto(shopKey, environment, bundleId);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);

            api.authenticateAsync(dto, new ApiCallback<AuthenticateResponseDto>() {
                @Override
                public void onFailure(ApiException exception, int responseCode, Map<String, List<String>> responseHeaders) {
                    RequestErrorReporter.reportFailure(dto, exception, "StoreApi", "/authenticate", requestId);
                    // A 500 is reported straight to the listener without a retry. Any other
                    // failure clears the token; a 400 also forgets the chosen store, so the next
                    // start asks for a store again.
                    if (responseCode == 500) {
                        reportFailure(ShopManager.this, new Exception(), 500);
                    } else {
                        if (responseCode == 400) {
                            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                        }
                        BelritoApplication.instance.accessToken = null;
                        // After one retry, fetchAppConfigWithRetry runs with the token now
                        // cleared, so it posts the failure with this response code instead of
                        // requesting data.
                        if (consumeRetry("authenticate"))
                            authenticate(shopKey);
                        else fetchAppConfigWithRetry(ShopManager.this, responseCode);
                    }
                }

                @Override
                public void onSuccess(AuthenticateResponseDto readResult, int responseCode, Map<String, List<String>> responseHeaders) {
                    // The token is stored before anything else, because every later call reads it
                    // from the application.
                    BelritoApplication.instance.accessToken = readResult.getToken();
                    if (readResult.getMultiStore() != null) {
                        BelritoApplication.instance.multiStore = readResult.getMultiStore().booleanValue();
                    } else {
                        BelritoApplication.instance.multiStore = false;
                    }

                    // In a multi-store account with no store chosen yet, the launching screen is
                    // asked to show the store choice, and start-up waits for it. appContext must
                    // implement UploadListener.
                    if (readResult.getMultiStore() != null && readResult.getMultiStore()) {
                        if (TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
                            ((UploadListener) ShopManager.appContext).onStoreSelectionRequired();
                        } else {
                            fetchAppConfigWithRetry(ShopManager.this, responseCode);
                        }
                    } else {
                        fetchAppConfigWithRetry(ShopManager.this, responseCode);
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Optionally translates the menu items, then applies the initial data on the main thread.
     * Every path, including failures, ends in completion, which posts InitialDataApplier with the
     * success flag.
     */
    public final void translateMenuItems(List<MenuItem> items, InitialDataConfigDto initialData) {
        Realm.getDefaultInstance();
        ResponseCallback completion = new InitialDataListener(this) {
            @Override
            public void onResult(boolean success, @Nullable Object... response) {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new InitialDataApplier(this, success, initialData));
            }
        };

        try {
            if (WeglotTranslator.isTranslationEnabled()) {
                // An empty menu needs no translation and completes at once as a success.
                if (items.isEmpty())
                    completion.onResult(true, items);
                else {
                    MainThreadCallback observer = new MainThreadCallback(completion, items);
                    // LangShop is used first when it is enabled, otherwise Weglot. With neither,
                    // the observer reports failure without a request.
                    if (FeatureFlags.isLangShopEnabled()) {
                        ArrayList<ParsedValue> source = WeglotTranslator.menuTranslationItems(items);
                        WeglotTranslator.requestTranslations("https://api.langshop.app/translate", source, new ApplyJsonListCallback(source, items, observer));
                    } else if (FeatureFlags.isWeglotEnabled()) {
                        ArrayList<ParsedValue> source = WeglotTranslator.menuTranslationItems(items);
                        String apiKey = FeatureFlags.getWeglotApiKey();
                        WeglotTranslator.translateWithWeglot(apiKey, source, new ParsedProductListCallback(source, items, observer));
                    } else observer.onResult(false);
                }
            } else new Handler().post(new CallbackRunnable(items, completion));
        } catch (Exception e) {
            // Any exception completes with failure, so start-up still goes on, just without
            // translated menus.
            completion.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Turns on Facebook SDK auto-initialisation, initialises the SDK and fetches the deferred app
     * link on the SDK's executor. The result goes to InitialDataCallback, which carries the
     * config, the menu response and the model on.
     */
    public final void initAnalyticsSdk(@NotNull InitialDataConfigDto appConfig, ThemeConfigDTO menuResponse, AppConfigModel appConfigR) {
        com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
        com.facebook.UserSettingsManager userSettings = com.facebook.UserSettingsManager.INSTANCE;
        // The settings change is skipped while the crash shield marks the class as crashing, and
        // any throwable is handed to the shield instead of escaping.
        if (!CrashShieldHandler.isObjectCrashing(com.facebook.UserSettingsManager.class)) {
            try {
                com.facebook.UserSettingsManager.UserSetting autoInitSetting = com.facebook.UserSettingsManager.autoInitEnabled;
                autoInitSetting.value = Boolean.TRUE;
                autoInitSetting.lastTS = System.currentTimeMillis();
                if (com.facebook.UserSettingsManager.isInitialized.get()) {
                    userSettings.writeSettingToCache(autoInitSetting);
                } else {
                    userSettings.initializeIfNotInitialized();
                }
            } catch (Throwable error) {
                CrashShieldHandler.handleThrowable(error, com.facebook.UserSettingsManager.class);
            }
        }
        com.facebook.FacebookSdk.fullyInitialize();
        com.facebook.FacebookSdk.fullyInitialize();
        BelritoApplication app = BelritoApplication.instance;
        String applicationId = FeatureFlags.getFacebookAppId();
        InitialDataCallback completionHandler = new InitialDataCallback(this, appConfig, menuResponse, appConfigR);
        int linkFlags = AppLinkData.FETCH_VERSION;
        Validate.notNull(app, "context");
        Validate.notNull(completionHandler, "completionHandler");
        // With no app id in the feature flags, the id is read from the manifest metadata.
        // Validate.notNull throws if both are missing.
        if (applicationId == null) {
            applicationId = com.facebook.internal.Utility.getMetadataApplicationId(app);
        }
        Validate.notNull(applicationId, "applicationId");
        Context applicationContext = app.getApplicationContext();
        com.facebook.FacebookSdk.getExecutor().execute(new AppLinkData.FetchTask(applicationContext, applicationId, completionHandler));
    }

    /**
     * Gson with a Joda DateTime adapter, so DateTime fields in the initial data serialise to JSON.
     */
    public final Gson buildGson() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        Type dateTimeType = com.fatboyindustrial.gsonjodatime.Converters.DATE_TIME_TYPE;
        gsonBuilder.registerTypeAdapter(com.fatboyindustrial.gsonjodatime.Converters.DATE_TIME_TYPE, new DateTimeConverter());
        return gsonBuilder.create();
    }

    /**
     * Gatekeeper for the initial data. It saves the data, then either shows an inactive, trial or
     * update dialog, or continues to applyCheckedInitialData. A null result does nothing.
     */
    public final void applyInitialData(@Nullable InitialDataConfigDto result) {
        if (result != null) {
            if (AppUtils.isPreviewApp()) {
                if (result != null) {
                    String appId = result.getAppConfig().getAppId();
                    // In the preview app, a different app id than the stored one means another app
                    // is being previewed. Local data, the session and the stored email and
                    // password are cleared before the new id is saved.
                    if (!BelritoApplication.instance.preferences.getString("appId", "").equalsIgnoreCase(appId)) {
                        AppSettings.clearData(Realm.getDefaultInstance(), ShopManager.appContext, false, false);
                        AppUtils.clearSession();
                        BelritoApplication.instance.preferences.edit().putString("appId", appId).apply();
                        try {
                            MasterKey masterKey = new MasterKey.Builder(ShopManager.appContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                            // Opening the encrypted credentials file can fail; the failure is
                            // ignored, and the credentials stay.
                            SharedPreferences preferences = EncryptedSharedPreferences.create(ShopManager.appContext, "shopney_secured_data", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                            preferences.edit().remove("email").remove("password").apply();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            com.bugsnag.android.Client headerStore = com.bugsnag.android.Bugsnag.getClient();
            headerStore.addMetadata("HEADERS", "x-shopney-app-name", result.getAppConfig().getAppName());
            // A missing debug flag is stored as false.
            BelritoApplication.instance.preferences.edit().putBoolean("debugEnabled", result.getAppConfig().getDebugEnabled() != null ? result.getAppConfig().getDebugEnabled() : false).commit();
            // The app counts as signed out until the token check in applyCheckedInitialData sets
            // it again.
            BelritoApplication.instance.setLoggedIn(false);
            Gson gson = buildGson();
            // The whole response is kept as JSON through buildGson, so Joda dates survive.
            preferences.edit().putString("initialDataJson", gson.toJson(result)).apply();

            if (result.getAppConfig() != null) {
                // Without an appContext, no dialogs can be shown, so nothing after the save
                // happens.
                if (ShopManager.appContext != null) {
                    if (AppUtils.isPreviewApp() && ShopManager.appContext != null) {
                        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the splash
                        // image is cached at full size.
                        com.bumptech.glide.Glide.with(BelritoApplication.instance).load(result.getAppConfig().getSplashImageUrl()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                    ApplicationConfigInitialDataDto config = result.getAppConfig();
                    ShopConfigDTO shopResponse = result.getShopConfig();
                    ThemeConfigDTO menuResponse = result.getThemeConfig();
                    // A live app that is inactive shows a dialog that opens the store's website,
                    // but only when the shop has a web URL; otherwise nothing is shown and
                    // start-up stops.
                    if (!AppUtils.isPreviewApp() && !config.getActive()) {
                        String storeUrl = shopResponse.getWebUrl();
                        if (!TextUtils.isEmpty(storeUrl)) {
                            new BasketDialogHelper(appContext).showWarningAlert(
                                    BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_disable),
                                    BelritoApplication.instance.getResources().getString(StringRes.no_connection_shop_web).toUpperCase(),
                                    new OpenStoreWebsiteTask(storeUrl, 3),
                                    false);
                        }
                    } else if (AppUtils.isPreviewApp() && config.getShopifyActive() && !config.getActive()) {
                        new BasketDialogHelper(appContext).showWarningAlert(
                                BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_shopify_disable),
                                BelritoApplication.instance.getResources().getString(StringRes.trial_ended_upgrade).toUpperCase(),
                                ExitAppRunnable.INSTANCE,
                                false);
                    } else {
                        // The preview app, or a live app whose version is not in the force-update
                        // list, goes on to the expiry check. A listed version goes straight to the
                        // update dialog.
                        if (AppUtils.isPreviewApp() || !config.getForceUpdate().getVersions().contains(BelritoApplication.instance.getAppVersion())) {
                            String dateStr = "2024-04";
                            // Only the year and month of the constant are used. The date compared
                            // is the first of that month, at the current time of day.
                            dateStr = dateStr.split("-")[0] + "-" + dateStr.split("-")[1];
                            java.util.Date main = new java.util.Date();
                            java.util.Date planed;
                            java.util.Calendar calendar = java.util.Calendar.getInstance();
                            calendar.set(java.util.Calendar.YEAR, Integer.parseInt(dateStr.split("-")[0]));
                            calendar.set(java.util.Calendar.MONTH, Integer.parseInt(dateStr.split("-")[1]) - 1);
                            calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
                            planed = calendar.getTime();

                            long diff = main.getTime() - planed.getTime();
                            // Whole days between now and that first day. For example, 400 days
                            // elapsed is more than 365 and counts as expired, so the update dialog
                            // below is shown.
                            long diffDays = diff / (24 * 60 * 60 * 1000);

                            boolean isExpired = diffDays > 365;
                            if (!isExpired) {
                                applyCheckedInitialData(result, config, menuResponse);
                                return;
                            }
                        }
                        // The preview app sends the user to a fixed store listing. A live app uses
                        // the force-update store URL and also tells the listener start-up is
                        // finished.
                        if (AppUtils.isPreviewApp()) {
                            BasketDialogHelper basketDialogHelper = new BasketDialogHelper(appContext);
                            basketDialogHelper.showWarningAlert(BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(StringRes.application_alert_button_title_force_update), new DeferredActionRunnable("https://play.google.com/store/apps/details?id=com.example.preview",3), false);
                        } else {
                            String url = config.getForceUpdate().getStoreUrl();
                            BasketDialogHelper basketDialogHelper = new BasketDialogHelper(appContext);
                            basketDialogHelper.showWarningAlert(BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(StringRes.application_alert_button_title_force_update), new StoreLinkRunnable(url,1), false);
                            callback.onFinish();
                        }
                    }
                }
            }
        }
    }

    /**
     * The start once the expiry check in applyInitialData has passed: the data is cleared and the app config,
     * theme, shop config and content are stored, the stored login is checked, and the menu setup carries the start
     * on to the first screen. Only that check calls it (and StartRun, which opens the screens behind the check).
     */
    public final void applyCheckedInitialData(@NotNull InitialDataConfigDto result, ApplicationConfigInitialDataDto config, ThemeConfigDTO menuResponse) {
        // A version listed in the reset config first clears data with the reset flags, and the
        // general clear below then runs in every case.
        if (config.getResetConfig() != null && config.getResetConfig().getVersions().contains(BelritoApplication.instance.getAppVersion())) {
            AppSettings.clearData(Realm.getDefaultInstance(), ShopManager.appContext, true, false);
        }
        AppSettings.clearData(Realm.getDefaultInstance(), ShopManager.appContext, true, true);
        BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
        String flavor = null;
        try {
            // BuildConfig.FLAVOR is read by reflection, so a build without that field leaves
            // flavor null. Any flavor other than preview replaces the theme name sent by the
            // server.
            Field flavorField = BuildConfig.class.getField("FLAVOR");
            flavor = (String) flavorField.get(null);
        } catch (Exception ignored) {
        }
        if (flavor != null && !"preview".equals(flavor)) {
            menuResponse.setTheme(flavor);
        }
        Log.i("theme", menuResponse.getTheme());
        ApplicationConfigInitialDataDto configDto = result.getAppConfig();
        AppConfigModel appConfig = new AppConfigModel();
        appConfig.appId = configDto.getAppId();
        appConfig.appName = configDto.getAppName();
        // The reset versions are copied into Realm entities one by one, since Realm lists cannot
        // hold plain String lists of the DTO type here.
        if (configDto.getResetConfig() != null && configDto.getResetConfig().getVersions() != null) {
            ResetConfigEntity supportedPlanTagsEntity = new ResetConfigEntity();
            List<String> supportedPlanTags = configDto.getResetConfig().getVersions();
            RealmList<VersionEntity> supportedLanguages = new RealmList<>();
            for (String tag : supportedPlanTags) {
                VersionEntity planTagEntity = new VersionEntity();
                planTagEntity.value = tag;
                supportedLanguages.add(planTagEntity);
            }
            supportedPlanTagsEntity.versions = supportedLanguages;
            appConfig.resetConfig = supportedPlanTagsEntity;
        }
        ForceUpdate forceUpdate = configDto.getForceUpdate();
        ForceUpdateEntity forceUpdateEntity = null;
        RealmList<VersionEntity> forceUpdatePlanTags = null;

        // With no force-update block, the model's forceUpdate stays null.
        if (forceUpdate != null) {
            forceUpdateEntity = new ForceUpdateEntity();
            forceUpdatePlanTags = new RealmList<VersionEntity>();
            for (String tag : forceUpdate.getVersions()) {
                VersionEntity planTagEntity = new VersionEntity();
                planTagEntity.value = tag;
                forceUpdatePlanTags.add(planTagEntity);
            }

            forceUpdateEntity.versions = forceUpdatePlanTags;

            forceUpdateEntity.storeUrl = forceUpdate.getStoreUrl();
            forceUpdateEntity.message = forceUpdate.getMessage();
        }
        appConfig.forceUpdate = forceUpdateEntity;
        List<DiscountCode> discounts = configDto.getDiscountCodes();
        RealmList<DiscountEntity> discountList = null;
        // Missing discount codes leave a null list, which applyDiscountCodes accepts.
        if (discounts != null) {
            discountList = new RealmList<>();
            for (DiscountCode discount : discounts) {
                DiscountEntity ce = new DiscountEntity();
                ce.code = discount.getCode();
                ce.title = discount.getTitle();
                discountList.add(ce);
            }
        }
        appConfig.discountCodes = discountList;
        List<ApplicationMessage> messages = configDto.getMessages();
        RealmList<MessageEntity> messageEntities = new RealmList<>();
        // For each message, the read flag is copied from the stored message with the same id. A
        // message seen before keeps its read state, and a new id starts unread.
        for (ApplicationMessage message : messages) {
            MessageEntity messageEntity = new MessageEntity();
            if (message.getDate() != null) {
                messageEntity.date = message.getDate().toString();
            }
            messageEntity.id = message.getId();
            messageEntity.text = message.getText();
            // A message without a type stores an empty string.
            messageEntity.type = message.getType() != null ? message.getType().getValue() : "";
            Realm realm = Realm.getDefaultInstance();
            String messageId = message.getId();
            realm.checkIfValid();
            RealmQuery<MessageEntity> m = new RealmQuery<>(realm, MessageEntity.class);
            m.equalTo("id", messageId);
            MessageEntity messageEntityOld = m.findFirst();
            if (messageEntityOld != null) {
                messageEntity.read = messageEntityOld.isRead();
            } else {
                messageEntity.read = false;
            }
            messageEntities.add(messageEntity);
        }
        appConfig.messages = messageEntities;
        appConfig.currency = configDto.getCurrency();
        // Missing flags default to false, except where noted below.
        appConfig.guestCheckoutEnabled = configDto.getGuestCheckoutEnabled() != null ? configDto.getGuestCheckoutEnabled() : false;
        appConfig.wishlistEnabled = configDto.getWishlistEnabled() != null ? configDto.getWishlistEnabled() : false;
        appConfig.reviewsEnabled = configDto.getReviewsEnabled() != null ? configDto.getReviewsEnabled() : false;
        if (!TextUtils.isEmpty(configDto.getPrivacyPolicyUrl()))
            appConfig.privacyPolicyUrl = configDto.getPrivacyPolicyUrl();
        if (configDto.getSupportEmail() != null)
            appConfig.supportEmail = configDto.getSupportEmail();
        if (configDto.getSplashImageUrl() != null)
            appConfig.splashImageUrl = configDto.getSplashImageUrl();
        appConfig.recentlyViewedEnabled = configDto.getRecentlyViewedEnabled() != null ? configDto.getRecentlyViewedEnabled() : false;
        if (configDto.getTermsUrl() != null)
            appConfig.termsUrl = configDto.getTermsUrl();
        if (!TextUtils.isEmpty(configDto.getWebsiteUrl()))
            appConfig.websiteUrl = configDto.getWebsiteUrl();
        // A missing page size becomes 20.
        appConfig.pageSize = configDto.getPageSize() != null ? configDto.getPageSize() : 20;
        appConfig.rtlEnabled = configDto.getRtlEnabled() != null ? configDto.getRtlEnabled() : false;
        appConfig.updatedAt = configDto.getUpdatedAt() != null ? configDto.getUpdatedAt() : 0;
        if (configDto.getMultiCurrencyEnabled() != null) {
            appConfig.multiCurrencyEnabled = configDto.getMultiCurrencyEnabled();
        } else {
            appConfig.multiCurrencyEnabled = false;
        }
        if (!TextUtils.isEmpty(configDto.getSearchProvider()))
            appConfig.searchProvider = configDto.getSearchProvider();
        appConfig.searchEnabled = configDto.getSearchEnabled() != null ? configDto.getSearchEnabled() : false;
        appConfig.active = configDto.getActive() != null ? configDto.getActive() : false;
        // A missing Shopify active flag defaults to true, unlike the other flags.
        appConfig.shopifyActive = configDto.getShopifyActive() != null ? configDto.getShopifyActive() : true;
        appConfig.notificationsEnabled = configDto.getNotificationsEnabled() != null ? configDto.getNotificationsEnabled() : false;
        appConfig.shareEnabled = configDto.getShareEnabled() != null ? configDto.getShareEnabled() : false;
        appConfig.debugEnabled = configDto.getDebugEnabled() != null ? configDto.getDebugEnabled() : false;
        appConfig.setQuickAddEnabled(configDto.getQuickAddEnabled() != null ? configDto.getQuickAddEnabled() : false);
        // A missing grid column count becomes 2.
        appConfig.setGridColumnCount(configDto.getGridColumnCount() != null ? configDto.getGridColumnCount() : 2);
        appConfig.setZoomEnabled(configDto.getZoomEnabled() != null ? configDto.getZoomEnabled() : false);

        List<PaymentOptionDTO> paymentOptions = configDto.getPaymentOptions();
        RealmList<PaymentEntity> paymentList = new RealmList<PaymentEntity>();
        if (paymentOptions != null && paymentOptions.size() > 0) {
            for (PaymentOptionDTO payment : paymentOptions) {

                // Entries for the iOS platform are skipped, so only entries for other platforms
                // are stored.
                if ("IOS".equals(payment.getPlatform())) {
                    continue;
                }

                PaymentEntity pe = new PaymentEntity();

                if (!TextUtils.isEmpty(payment.getName())) {
                    pe.setName(payment.getName());
                }
                if (!TextUtils.isEmpty(payment.getIconUrl())) {
                    // Each payment icon is preloaded at original size before its URL is stored.
                    com.bumptech.glide.Glide.with(BelritoApplication.instance).load(payment.getIconUrl()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    pe.setIconUrl(payment.getIconUrl());
                }
                if (!TextUtils.isEmpty(payment.getTitle())) {
                    pe.setTitle(payment.getTitle());
                }
                if (!TextUtils.isEmpty(payment.getType().toString())) {
                    pe.setType(payment.getType().toString());
                }
                if (!TextUtils.isEmpty(payment.getPlatform())) {
                    pe.setPlatform(payment.getPlatform());
                }
                if (payment.getActive() != null) {
                    pe.setActive(payment.getActive());
                }
                if (payment.getConfig() != null) {
                    pe.setConfig(payment.getConfig());
                }
                if (payment.getKey() != null) {
                    pe.setKey(payment.getKey());
                }
                if (payment.getMerchantId() != null) {
                    pe.setMerchantId(payment.getMerchantId());
                }
                if (payment.getEnvironment() != null) {
                    pe.setEnvironment(payment.getEnvironment());
                }
                paymentList.add(pe);
            }
        }
        appConfig.setPaymentOptions(paymentList);

        // A missing maximum cart quantity becomes 500.
        appConfig.setMaxCartQuantity(configDto.getMaxCartQuantity() != null ? configDto.getMaxCartQuantity() : 500);
        appConfig.setMinimumOrderAmount(configDto.getMinimumOrderAmount());
        appConfig.setCheckoutNote(configDto.getCheckoutNote());
        appConfig.setVideoEnabled(configDto.getVideoEnabled() != null ? configDto.getVideoEnabled() : false);
        MarketingPermission mp = configDto.getMarketingPermission();
        MarketingPermissionEntity marketingPermissionEntity = new MarketingPermissionEntity();
        // Missing marketing flags become false, and missing text becomes empty.
        marketingPermissionEntity.setEmailEnabled(mp.getEmailEnabled() != null ? mp.getEmailEnabled() : false);
        marketingPermissionEntity.setSmsEnabled(mp.getSmsEnabled() != null ? mp.getSmsEnabled() : false);
        marketingPermissionEntity.setText(mp.getText() != null ? mp.getText() : "");
        appConfig.setMarketingPermission(marketingPermissionEntity);
        List<NotificationOfflineDTO> notificationOfflines = configDto.getOfflineNotifications();
        RealmList<OfflineNotificationEntity> notificationOfflineDbs = new RealmList<>();
        if (notificationOfflines != null && notificationOfflines.size() > 0) {
            for (NotificationOfflineDTO offline : notificationOfflines) {
                OfflineNotificationEntity notificationOfflineDb = new OfflineNotificationEntity();
                if (offline.getTitle() != null) {
                    notificationOfflineDb.setTitle(offline.getTitle() != null ? offline.getTitle() : "");
                }
                if (offline.getMessage() != null) {
                    notificationOfflineDb.setMessage(offline.getMessage() != null ? offline.getMessage() : "");
                }
                if (offline.getType() != null) {
                    notificationOfflineDb.setType("" + offline.getType().getValue());
                }
                // A missing action is stored as an empty string.
                notificationOfflineDb.setAction(offline.getAction() != null ? offline.getAction().getValue() : "");
                if (offline.getSchedule() != null) {
                    notificationOfflineDb.setSchedule(offline.getSchedule());
                }
                if (offline.getParameters() != null) {
                    RealmList<ParameterEntity> parameters = new RealmList<ParameterEntity>();
                    try {
                        // Untyped JSON objects arrive from Gson as LinkedTreeMap. If the
                        // parameters are another type, the cast throws, the catch leaves the list
                        // empty, and the empty list is still set.
                        for (String key : ((com.google.gson.internal.LinkedTreeMap<String, Object>) offline.getParameters()).keySet()) {
                            ParameterEntity parameterDb = new ParameterEntity();
                            // A byte-order mark at the start of a key is removed, so keys compare
                            // equal to their plain forms.
                            parameterDb.setKey(key.replace("\ufeff", ""));

                            // Scalars are stored with String.valueOf. Gson reads JSON numbers as
                            // Double, so 3 becomes "3.0". Nested objects and arrays are stored as
                            // JSON text, for example {"a":1} becomes {"a":1.0}.
                            if (!(((com.google.gson.internal.LinkedTreeMap) offline.getParameters()).get(key) instanceof String) &&
                                    !(((com.google.gson.internal.LinkedTreeMap) offline.getParameters()).get(key) instanceof Boolean) &&
                                    !(((com.google.gson.internal.LinkedTreeMap) offline.getParameters()).get(key) instanceof Double) &&
                                    !(((com.google.gson.internal.LinkedTreeMap) offline.getParameters()).get(key) instanceof Integer)) {

                                Gson valueGson = new Gson();
                                parameterDb.setValue(valueGson.toJson(((com.google.gson.internal.LinkedTreeMap) offline.getParameters()).get(key)));
                            } else {
                                parameterDb.setValue(String.valueOf(((com.google.gson.internal.LinkedTreeMap) offline.getParameters()).get(key)));
                            }

                            parameters.add(parameterDb);
                        }
                    } catch (ClassCastException e) {
                    }
                    notificationOfflineDb.setParameters(parameters);
                }
                notificationOfflineDbs.add(notificationOfflineDb);
            }
        }
        appConfig.setOfflineNotifications(notificationOfflineDbs);
        appConfig.setLiveChatEnabled(configDto.getLiveChatEnabled() != null ? configDto.getLiveChatEnabled() : false);
        appConfig.setGiftCardEnabled(configDto.getGiftCardEnabled() != null ? configDto.getGiftCardEnabled() : false);
        appConfig.setLocalPickupEnabled(configDto.getLocalPickupEnabled() != null ? configDto.getLocalPickupEnabled() : false);
        appConfig.setStockAlertEnabled(configDto.getStockAlertEnabled() != null ? configDto.getStockAlertEnabled() : false);
        appConfig.setAddressValidationEnabled(configDto.getAddressValidationEnabled() != null ? configDto.getAddressValidationEnabled() : false);
        // Instalment parameters are converted the same way as the offline notification parameters
        // above.
        if (configDto.getInstalmentConfig() != null) {
            InstalmentConfigDto inDto = configDto.getInstalmentConfig();
            InstalmentEntity ins = new InstalmentEntity();
            ins.setEnabled(inDto.getEnabled() != null ? inDto.getEnabled() : false);
            ins.setTitle(inDto.getTitle() != null ? inDto.getTitle() : "");
            ins.setIconUrl(inDto.getIconUrl() != null ? inDto.getIconUrl() : "");
            ins.setProvider(inDto.getProvider());
            if (inDto.getParameters() != null) {
                RealmList<ParameterEntity> parameters = new RealmList<ParameterEntity>();
                try {
                    for (String key : ((com.google.gson.internal.LinkedTreeMap<String, Object>) inDto.getParameters()).keySet()) {
                        ParameterEntity parameterDb = new ParameterEntity();
                        parameterDb.setKey(key.replace("\ufeff", ""));

                        if (!(((com.google.gson.internal.LinkedTreeMap) inDto.getParameters()).get(key) instanceof String) &&
                                !(((com.google.gson.internal.LinkedTreeMap) inDto.getParameters()).get(key) instanceof Boolean) &&
                                !(((com.google.gson.internal.LinkedTreeMap) inDto.getParameters()).get(key) instanceof Double) &&
                                !(((com.google.gson.internal.LinkedTreeMap) inDto.getParameters()).get(key) instanceof Integer)) {

                            Gson valueGson = new Gson();
                            parameterDb.setValue(valueGson.toJson(((com.google.gson.internal.LinkedTreeMap) inDto.getParameters()).get(key)));
                        } else {
                            parameterDb.setValue(String.valueOf(((com.google.gson.internal.LinkedTreeMap) inDto.getParameters()).get(key)));
                        }
                        parameters.add(parameterDb);
                    }
                } catch (ClassCastException cce) {
                }
                ins.setParameters(parameters);
            }
            appConfig.setInstalmentConfig(ins);
        }

        appConfig.setDiscountFieldEnabled(configDto.getDiscountFieldEnabled() != null ? configDto.getDiscountFieldEnabled() : false);
        if (configDto.getCustomCss() != null)
            appConfig.setCustomCss(configDto.getCustomCss());


        // The cart widget is copied only when present. A missing config leaves the config null, an
        // empty section list leaves the sections null, and null section entries are skipped.
        if (configDto.getCartWidget() != null) {
            CartWidgetDto cartWidgetDto = configDto.getCartWidget();
            CartWidgetEntity cartWidgetEntity = null;

            if (cartWidgetDto != null) {
                cartWidgetEntity = new CartWidgetEntity();
                cartWidgetEntity.setTitle(cartWidgetDto.getTitle());

                CartWidgetConfigDto cartWidgetConfigDto = cartWidgetDto.getConfig();
                CartWidgetConfigEntity cartWidgetConfigEntity = null;

                if (cartWidgetConfigDto != null) {
                    cartWidgetConfigEntity = new CartWidgetConfigEntity();
                    cartWidgetConfigEntity.setEnabled(cartWidgetConfigDto.getEnabled() != null ? cartWidgetConfigDto.getEnabled() : false);
                }
                cartWidgetEntity.setConfig(cartWidgetConfigEntity);


                List<CartWidgetSectionDto> cartWidgetSections = cartWidgetDto.getSections();

                RealmList<CartWidgetSectionEntity> cartWidgetSectionList = null;

                if (cartWidgetSections != null && !cartWidgetSections.isEmpty()) {
                    cartWidgetSectionList = new RealmList<>();
                    for (CartWidgetSectionDto cwsd : cartWidgetSections) {
                        if (cwsd != null) {
                            CartWidgetSectionEntity swce = new CartWidgetSectionEntity();
                            swce.setType(cwsd.getType());
                            swce.setTitle(cwsd.getTitle());
                            swce.setValue(cwsd.getValue());
                            cartWidgetSectionList.add(swce);
                        }
                    }
                }
                cartWidgetEntity.setSections(cartWidgetSectionList);
            }
            appConfig.setCartWidget(cartWidgetEntity);

        }

        if (configDto.getCurrencyConfig() != null)
            appConfig.setCurrencyConfig(DtoMapper.toCurrencyConfig(configDto.getCurrencyConfig()));

        if (configDto.getDefaultSort() != null)
            appConfig.setDefaultSort(configDto.getDefaultSort());
        // Hidden tags are copied into a Realm list.
        if (configDto.getHiddenTags() != null) {
            RealmList<String> tags = new RealmList<>();
            tags.addAll(configDto.getHiddenTags());
            appConfig.setHiddenTags(tags);
        }
        if (configDto.getCurrencyConfig() != null)
            appConfig.setCurrencyConfig(DtoMapper.toCurrencyConfig(configDto.getCurrencyConfig()));
        if (configDto.getAccountConfig() != null)
            appConfig.setAccountConfig(configDto.getAccountConfig());
        appConfig.setFilterEnabled(configDto.getFilterEnabled() != null ? configDto.getFilterEnabled() : false);
        // The theme and shop entities are both keyed by the app id.
        ThemeEntity menu = DtoMapper.toThemeEntity(result.getThemeConfig(), result.getAppConfig().getAppId());
        ShopEntity theme2 = DtoMapper.toShopEntity(result.getShopConfig(), result.getAppConfig().getAppId());
        Realm saveRealm = realm;
        try {
            // Any open transaction is committed first, since Realm does not allow nesting.
            // copyToRealmOrUpdate replaces the stored object that has the same primary key.
            if (saveRealm.isInTransaction()) {
                saveRealm.commitTransaction();
            }
            saveRealm.beginTransaction();

            saveRealm.copyToRealmOrUpdate(appConfig);
            saveRealm.commitTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        AppSettings.saveTheme(menu, realm);
        AppSettings.saveShopConfig(theme2, realm);
        // The cached content is cleared before the new content is saved, and the cached colours
        // are cleared after it.
        BelritoApplication.instance.cachedContent = null;
        AppSettings.saveContent(DtoMapper.toContentEntity(result.getContentConfig()));
        BelritoApplication.instance.cachedColors = null;
        String ratingColor = menu.getRatingColor();
        // Underscores are stripped from the rating colour; for example, "A_B" becomes "AB".
        if (ratingColor.contains("_")) {
            BelritoApplication.instance.ratingColor = ratingColor.replace("_", "");
        } else {
            BelritoApplication.instance.ratingColor = ratingColor;
        }
        // Screens listening on the EventBus are told that the stored config has changed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigUpdatedEvent());
        loadLogoImage();
        String shopifyToken = preferences.getString("shopifyToken", "");
        // A stored Shopify token is kept only if the customer's token expiry is at least 30
        // minutes (1,800,000 ms) away. Otherwise the customer is logged out. With no customer or
        // no expiry, neither path runs.
        if (!shopifyToken.equals("")) {
            if (AppSettings.getCustomer(Realm.getDefaultInstance()) != null && AppSettings.getCustomer(Realm.getDefaultInstance()).getTokenExpiry() != null) {
                if (AppSettings.getCustomer(Realm.getDefaultInstance()).getTokenExpiry().getTime() >= System.currentTimeMillis() + 1000 * 60 * 30) {
                    ShopifyApi.createCheckout(shopifyToken, new ResponseCallback() {
                        @Override
                        public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... response) {
                            // On success, the customer query refreshes the stored customer, the
                            // app counts as signed in and the success action runs with the access
                            // token. On failure, the customer is logged out and the failure action
                            // runs.
                            if (success) {
                                ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryContext(), CustomerQuery.INSTANCE);
                                ApiCall request = BelritoApplication.instance.getGraphClient().query(query);
                                ((QueryCall) request).enqueue(new CustomerInfoUpdateHandler(query));
                                BelritoApplication.instance.setLoggedIn(true);
                                AppUtils.runWithToken(BelritoApplication.instance.accessToken, CheckoutSuccessAction.INSTANCE);
                            } else {
                                AppUtils.logoutCustomer();
                                AppUtils.runWithToken(BelritoApplication.instance.accessToken, CheckoutFailureAction.INSTANCE);
                            }
                        }
                    });
                } else {
                    AppUtils.logoutCustomer();
                }
            }
        } else {
            // Without a Shopify token, the guest session action runs with the access token.
            AppUtils.runWithToken(BelritoApplication.getInstance().getAccessToken(), GuestSessionAction.INSTANCE);
        }

        // When Facebook is enabled but not yet initialised and an app id is set, the SDK is set up
        // and start-up continues through initAnalyticsSdk's callback. Every other case goes
        // straight to applyMenuConfig.
        if (FeatureFlags.isFacebookEnabled() && !com.facebook.FacebookSdk.isInitialized()) {
            if (!TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                com.facebook.FacebookSdk.setApplicationId(FeatureFlags.getFacebookAppId());
                com.facebook.FacebookSdk.sdkInitialize(BelritoApplication.getInstance());
                com.facebook.appevents.AppEventsLogger.activateApp(BelritoApplication.getInstance());
                initAnalyticsSdk(result, menuResponse, appConfig);
            } else {
                applyMenuConfig(result, menuResponse, appConfig);
            }
        } else {
            applyMenuConfig(result, menuResponse, appConfig);
        }
        // This runs right after the calls above, before any of their asynchronous work finishes.
        applyDiscountCodes(appConfig.getDiscountCodes());
    }

    /**
     * Loads the stored logo URL as a bitmap into SaveBitmapTarget. Without a config or logo URL it
     * does nothing, and errors are only logged.
     */
    public final void loadLogoImage() {
        if (AppSettings.getAppConfig(Realm.getDefaultInstance()) != null && AppSettings.getAppConfig(Realm.getDefaultInstance()).getLogoUrl() != null) {
            Context context = appContext;
            String logoUrl = AppSettings.getAppConfig(Realm.getDefaultInstance()).getLogoUrl();
            try {
                com.bumptech.glide.DrawableTypeRequest<String> builder = com.bumptech.glide.Glide.with(context).from(String.class);
                builder.load(logoUrl);
                builder.asBitmap().into(new SaveBitmapTarget(context, null));
            } catch (Exception e) {
                Log.i("exception", e.toString());
            }
        }
    }


    public final void applyDiscountCodes(@Nullable RealmList<DiscountEntity> discounts) {
        if (discounts != null && !discounts.isEmpty()) {
            for (DiscountEntity discount : discounts) {
                // Each stored code is added to the application with false as the second argument.
                BelritoApplication.instance.addDiscountCode(discount.getCode(), false);
            }
        }
    }

    /**
     * Builds the menu from the response's menus and then goes through language handling and
     * translation to InitialDataApplier. With no menus in the response, nothing further happens
     * here.
     */
    public final void applyMenuConfig(@NotNull InitialDataConfigDto result, ThemeConfigDTO menuResponse, AppConfigModel appConfig) {
        RealmList<MenuItem> menuItems = appConfig.getMenuItems();
        // The model's menu items are published to the application before the response menus are
        // processed.
        BelritoApplication.instance.menuItems = menuItems;
        if (result.getMenus() != null) {
            if (result.getMenus() != null || result.getMenus().size() != 0) {
                ArrayList<MenuItem> items = new ArrayList<>();

                for (MenuDtoV2 menuDTORv2 : result.getMenus()) {
                    boolean test = false;
                    MenuDtoV2.TypeEnum type = menuDTORv2.getType();
                    // Only the listed menu types are kept. A null or unknown type drops the entry.
                    if (type != null) {
                        switch (type.getValue()) {
                            case "PRODUCT":
                            case "CATEGORY":
                            case "ALL_PRODUCT":
                            case "LOYALTY":
                            case "BASKET":
                            case "MY_ORDER":
                            case "PAGE":
                            case "GROUP":
                            case "SEARCH":
                            case "FAVORITES":
                            case "MY_ACCOUNT":
                            case "NOTIFICATION":
                            case "ABOUT":
                            case "URL":
                            case "MORE_TAB":
                            case "ALL_COLLECTION":
                            case "SHOPNEY_MESSAGE":
                            case "RECENTLY_VIEWED":
                            case "SHOWCASE":
                            case "BLOG":
                                test = true;
                                break;
                            default:
                                break;
                        }
                    }
                    if (test) {
                        // With a left-side menu, the more tab is left out, and every other kept
                        // type is added.
                        if (menuResponse.getMenuType() != null && "LEFT_MENU".equals(menuResponse.getMenuType().getValue())) {
                            if (!"MORE_TAB".equals(menuDTORv2.getType().getValue())) {
                                items.add(DtoMapper.toMenuItem(menuDTORv2));
                            }
                        } else {
                            items.add(DtoMapper.toMenuItem(menuDTORv2));
                        }
                    }
                }
                if (FeatureFlags.isMultiLanguageEnabled()) {


                    SuccessHandler onArrayResponse = new SuccessHandler(this, items, result);
                    // The language list comes from the stored shop settings: every active
                    // language's code, with the active default stored as the default language
                    // (empty when none is marked). The handler then runs at once, on this thread.
                    if (FeatureFlags.isShopifyLanguagesEnabled()) {
                        RealmList<StoreLanguageEntity> storeLanguageList = AppSettings.getShopSettings(Realm.getDefaultInstance()).getLanguages();
                        ArrayList<String> languages = new ArrayList<>();
                        String defaultLang = "";
                        for (StoreLanguageEntity storeLanguageEntity: storeLanguageList) {
                            if (storeLanguageEntity.isActive() == true) {
                                if (storeLanguageEntity.isDefault()) {
                                    defaultLang= storeLanguageEntity.getCode();
                                }
                                languages.add(storeLanguageEntity.getCode());
                            }
                        }
                        AppSettings.setDefaultLanguage(defaultLang);
                        onArrayResponse.onResult(true, languages);
                        return;
                    }

                    String sUrl = WeglotTranslator.getSettingsUrl();
                    // With no Weglot settings URL, the handler is told of failure straight away.
                    if (TextUtils.isEmpty(sUrl)) {
                        onArrayResponse.onResult(false);
                        return;
                    }
                    LanguageListCallback observer = new LanguageListCallback(onArrayResponse);

                    // The language settings are fetched through the translator's request queue.
                    // Both the success listener and the error handler feed the same observer.
                    JsonRequest request = new JsonRequest(
                            0,
                            sUrl,
                            null,
                            new ResponseListenerAdapter(observer),
                            new MultiCallbackHandler(sUrl, observer)
                    );
                    WeglotTranslator.getRequestQueue().add(request);
                    return;
                }
                // With multiple languages off, translation is turned off and the menu goes
                // straight to translateMenuItems.
                AppSettings.setTranslationEnabled(false);
                translateMenuItems(items, result);
            }
        }
    }

    /**
     * Marks the review sort options as a pending load and requests them. A missing token posts the
     * failure with status 0 instead of making the request.
     */
    public final void fetchReviewSummaries() {
        if (!loadedTypes.contains("reviewSort")) {
            loadedTypes.add("reviewSort");
        }
        if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
            ApiException exception = new ApiException();
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new ReviewFailureRunnable(this, exception, 0));
            return;
        }
        // The summary handler is bound to this manager and sits behind the request callback, which
        // also gets the request id for error reporting.
        ReviewSortHandler summaryCallback = new ReviewSortHandler(this);
        try {
            BelritoApplication app = BelritoApplication.instance;
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            app.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.getReviewSortAsync(new ProductReviewSortCallback(requestId, summaryCallback));
        } catch (Exception e) {
        }
    }


    /**
     * Fetches the showcases for the current language. Unlike fetchReviewSummaries, the token check
     * comes before the pending entry is added, so a missing token fails without marking showcase
     * as pending.
     */
    public final void fetchShowcases() {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException exception = new ApiException();
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new ShowcaseFailureRunnable(this, exception, 0, 1));
                return;
            }

            if (!loadedTypes.contains("showcase")) {
                loadedTypes.add("showcase");
            }
            System.currentTimeMillis();
            ShowcaseEndpointsApi api = new ShowcaseEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            String language = AppUtils.getLanguageCode();
            api.getShowcasesAsync(language, new ApiCallback() {
                @Override
                public void onFailure(ApiException exception, int responseCode, Map responseHeaders) {
                    // The error log carries the language, with the menu id and update date written
                    // as null.
                    RequestErrorReporter.reportFailure("lang:" + AppUtils.getLanguageCode() + "menuId:null, updateDate:null", exception, "StoreApi", "/api/showcasesV3", requestId);
                    // The first failure calls fetchShowcases again with a new request id. A second
                    // failure is posted to the main thread along with the response code.
                    if (consumeRetry("showcase"))
                        fetchShowcases();
                    else new Handler(Looper.getMainLooper()).post(new ShowcaseFailureRunnable(ShopManager.this, exception, responseCode, 1));
                }

                @Override
                public void onSuccess(Object readResult, int responseCode, Map responseHeaders) {
                    List showcases = (List) readResult;
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    // The untyped list is handed to ShowcaseRunnable on the main thread with this
                    // manager.
                    uiHandler.post(new ShowcaseRunnable(ShopManager.this, showcases, 4));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean wroteHeaders) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean headersRead) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * After the initial data is applied: the showcases, the review sort options and the collections
     * load side by side. Each one is in loadedTypes while it loads and calls notifyLoadComplete when
     * it is done; the last one opens the app.
     */
    public static void continueStartup(ShopManager manager) {
        manager.fetchShowcases();
        manager.fetchReviewSummaries();
        // The collection entry is added here, before the request, while the other two entries are
        // added inside their own fetch methods.
        manager.loadedTypes.add("needCollection");
        fetchCollectionList(appContext, null, new app.ui.callbacks.ProfileSyncCallback(manager), new ArrayList<>());
    }

    /**
     * Called as each start-up load finishes: once none is left, the market check opens the app. Only the last one
     * posts it, so that the first screen is started once.
     */
    public final void notifyLoadComplete() {
        // This only checks whether the list is empty and removes nothing, so each finishing load
        // must take its own entry out before calling. If called while entries remain, it does
        // nothing.
        if (loadedTypes.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new app.ui.callbacks.ShopneyMcTask(this, 1));
        }
    }

    /**
     * The start-failure dialog's try again (the AddressSelectionCallback that reportFailure hands the listener):
     * the launcher starts again, with the store choice as it now stands (a 400 has forgotten it).
     */
    @Override
    public void onConfirmed() {
        AppUtils.restartApp((Activity) appContext);
    }

    /** The completion of translateMenuItems (made there with its body), bound to its manager. */
    public abstract static class InitialDataListener implements ResponseCallback {
        // Not "this$0": the anonymous listener in translateMenuItems gets a compiler field of that name.
        public final ShopManager manager;

        public InitialDataListener(ShopManager manager) {
            this.manager = manager;
        }
    }
}
