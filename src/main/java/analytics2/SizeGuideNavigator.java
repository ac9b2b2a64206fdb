/*
 * Routes links from the app's web pages into native screens. openLogin and openRegister start
 * screens by class name and do nothing when the screen is missing. openProduct and openCollection
 * first look up the handle in the Realm store and open the screen at once on a hit. On a miss they
 * show a loading dialog, query the storefront by handle and store the result, then, on the UI
 * thread, either open the screen or hand the URL to loadInPage. The finish flag closes the calling
 * activity after a native screen starts.
 */
package analytics2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.belrito.BelritoApplication;

import java.util.Collections;
import java.util.List;

import app.listeners2.ShippingPickerCallbacks;
import app.model.CategoryModel;
import app.shopify.ProductQueryByHandle;
import io.realm.Realm;
import model.ProductEntity;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Where the app's web pages (size guide, cart, checkout, showcase pages) send the shop's own links: sign-in and
 * sign-up open the app's screens; a product or collection link opens the app's product page or product list
 * (fetched by handle from the storefront when it is not stored yet). A link the app can't show natively is
 * remembered as visited and loaded in the page's web view.
 */
public final class SizeGuideNavigator {
    private SizeGuideNavigator() {
    }

    public static void openLogin(Activity activity) {
        openScreen(activity, "com.belrito.base.activity.CommonLoginActivity");
    }

    public static void openRegister(Activity activity) {
        openScreen(activity, "com.belrito.base.activity.CommonSignUpActivity");
    }

    /**
     * Starting the screen by class name needs no compile-time reference to it.
     */
    private static void openScreen(Activity activity, String className) {
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // The screen is not part of this build.
        }
    }

    public static void openProduct(final Activity activity, final String handle, final String url,
                                   final List<String> visitedUrls, final WebView webView, final boolean finish) {
        // The Realm is closed in finally on both the hit and the miss path. Only the id is read
        // from the stored product before closing, because Realm-managed objects can't be used once
        // their Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        try {
            ProductEntity stored = AppSettings.getProductByHandle(realm, handle);
            if (stored != null) {
                showProduct(activity, stored.getId(), finish);
                return;
            }
        } finally {
            realm.close();
        }
        // The dialog is shown before the request and dismissed in the UI-thread block below on
        // both outcomes.
        final AlertDialog dialog = AppUtils.createLoadingDialog(activity);
        dialog.show();
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryDirectives(), new ProductQueryByHandle(handle));
        // Mapping and saving run in the callback itself; only the dialog and screen changes are
        // posted with runOnUiThread.
        BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            // A failed call, or a body without a product, gives null here, and the URL then goes
            // to the web view instead.
            Object data = response instanceof ApiResponse.ResponseBody ? ((ApiResponse.ResponseBody) response).result.data : null;
            ApiModels.Product product = data instanceof ApiModels.QueryRoot ? ((ApiModels.QueryRoot) data).getProduct() : null;
            final ProductEntity entity = product != null ? ProductMapper.toProduct(product) : null;
            if (entity != null) {
                // The product is stored before its screen opens, because showProduct passes only
                // its id.
                AppSettings.saveProducts(Collections.singletonList(entity), null);
            }
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                if (entity != null) {
                    showProduct(activity, entity.getId(), finish);
                } else {
                    loadInPage(url, visitedUrls, webView);
                }
            });
            // The callback is a Kotlin function type, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    public static void openCollection(final Activity activity, final String handle, final String url,
                                      final List<String> visitedUrls, final WebView webView, final boolean finish) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CategoryModel stored = AppSettings.findCollectionByHandle(realm, handle);
            if (stored != null) {
                showCollection(activity, stored, finish);
                return;
            }
        } finally {
            realm.close();
        }
        final AlertDialog dialog = AppUtils.createLoadingDialog(activity);
        dialog.show();
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryDirectives(), new ShippingPickerCallbacks(handle));
        BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            Object data = response instanceof ApiResponse.ResponseBody ? ((ApiResponse.ResponseBody) response).result.data : null;
            ApiModels.Collection collection = data instanceof ApiModels.QueryRoot ? ((ApiModels.QueryRoot) data).getCollection() : null;
            final CategoryModel category = collection != null ? CollectionConverter.fromShopifyCollection(collection, null) : null;
            if (category != null) {
                AppSettings.saveCollections(Collections.singletonList(category));
            }
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                if (category != null) {
                    showCollection(activity, category, finish);
                } else {
                    loadInPage(url, visitedUrls, webView);
                }
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    private static void showProduct(Activity activity, String productId, boolean finish) {
        // A null class means the app has no such screen; the link then does nothing, and the
        // activity stays open even when finish is set.
        Class<?> screen = AppUtils.getActivityClass("productDetail", true);
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra("productId", productId);
        // A product opened from a link is always at position 0.
        intent.putExtra("position", 0);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    private static void showCollection(Activity activity, CategoryModel category, boolean finish) {
        Class<?> screen = AppUtils.getActivityClass("category", false);
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(activity, screen);
        // categoryID is preferred, with the model's id as the fallback when it is null.
        intent.putExtra("categoryId", category.getCategoryID() != null ? category.getCategoryID() : category.getId());
        intent.putExtra("title", category.getTitle());
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    private static void loadInPage(String url, List<String> visitedUrls, WebView webView) {
        // A null URL is neither recorded nor loaded; otherwise the URL is recorded as visited
        // before the web view loads it.
        if (url == null) {
            return;
        }
        if (visitedUrls != null) {
            visitedUrls.add(url);
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
