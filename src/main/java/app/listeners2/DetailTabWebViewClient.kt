/*
 * Intercepts link taps in the detail tab web view. When the app settings are enabled, store URLs
 * go to native screens. Add-to-cart links are dropped. Products and collections are looked up by
 * handle in the local Realm and fetched with the loading view shown if missing. Blogs, login,
 * register and cart open their own screens, and any other link goes to an external ACTION_VIEW.
 * When the settings are disabled, openMode decides whether the web view loads the link itself.
 */
package app.listeners2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics2.AppSettings
import analytics2.AppUtils
import callbacks.ProductFetchCallback
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import services.CollectionApi
import app.shopify.ShopifyApi

class DetailTabWebViewClient(
    val activity: DetailTabDescriptionActivity,
    val openMode: String?,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The Realm is opened only to read the setting and is closed before any branch, so none of
        // the early returns leave an instance open.
        val realm = io.realm.Realm.getDefaultInstance()
        val appSettings = AppSettings.get(realm)
        val enabled = appSettings.isEnabled()!!
        realm.close()
        if (enabled) {
            val url = request!!.url.toString()
            // This test must come before the generic "/cart" test further down: "/shop/cart/add"
            // also contains "/cart" and would otherwise open the basket.
            if (url.contains("/cart/add")) {
                return true
            }

            if (AppUtils.hasPathSegment(request.url, "products")) {
                val handle = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    // use() closes the Realm once the lookup returns, whether or not it found a
                    // product.
                    val product = io.realm.Realm.getDefaultInstance().use { AppSettings.findProductByHandle(it, handle) }
                    if (product == null) {
                        // Not cached locally: show the loading view and fetch it
                        activity.getLoadingView().visibility = View.VISIBLE
                        ShopifyApi.fetchProductByHandle(handle, ProductFetchCallback(activity, handle, 1))
                    } else {
                        activity.showProduct(product)
                    }
                }
                // The tap is consumed even when the handle is empty, so the web view never loads a
                // product page itself.
                return true
            } else if (AppUtils.hasPathSegment(request.url, "collections")) {
                val handle = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val collection = io.realm.Realm.getDefaultInstance().use { AppSettings.findCollectionByHandle(it, handle) }
                    if (collection == null) {
                        activity.getLoadingView().visibility = View.VISIBLE
                        CollectionApi.fetchCollectionByHandle(handle, CollectionFetchCallback(activity, handle))
                    } else {
                        // A cached collection opens the category screen keyed by its categoryID
                        // rather than by the handle.
                        val categoryId: String = collection.categoryID
                        val intent = Intent(activity, CommonCategoryActivity::class.java)
                        intent.putExtra("categoryId", categoryId)
                        activity.startActivity(intent)
                    }
                }
                return true
            } else if (request.url.toString().contains("/blogs")) {
                AppUtils.openLink(request.url, activity, false)
                return true
            } else if (request.url.toString().contains("/account/login")) {
                val intent = Intent(activity.getmContext(), CommonLoginActivity::class.java)
                intent.putExtra("from", "loyalty")
                // Login and register start for a result, so the activity gets back request code
                // 600 or 500 in onActivityResult.
                activity.startActivityForResult(intent, 600)
                return true
            } else if (request.url.toString().contains("/account/register")) {
                val intent = Intent(activity.getmContext(), CommonSignUpActivity::class.java)
                intent.putExtra("from", "loyalty")
                activity.startActivityForResult(intent, 500)
                return true
            } else if (request.url.toString().contains("/cart")) {
                // Reached only after "/cart/add" has already returned, so this opens the basket
                // page for plain cart links.
                val context: Context = activity.getmContext()
                analytics2.AppShortcuts.startActivity(context, AppUtils.createPageIntent("basket", false))
                return true
            }

            // No store path matched, so the link is handed to any app that can view it.
            val uri: Uri = request.url
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                activity.startActivity(intent)
            } catch (e: Exception) {
                // No app can open the link; ignore
            }
            // The tap is consumed even if no app could open the link.
            return true
        }

        // With openMode "url", returning false lets the web view load the link itself; any other
        // value, including null, sends it out to an external app.
        if ("url" != openMode) {
            val uri: Uri = request!!.url
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                activity.startActivity(intent)
            } catch (e: Exception) {
                // No app can open the link; ignore
            }
            return true
        }

        return false
    }
}
