/*
 * Drives the size guide web view. The dialog is shown when each page starts and dismissed when it
 * finishes. With the app settings enabled, both page starts and link taps send store URLs to
 * native screens through SizeGuideNavigator. Product and collection URLs already in
 * activity.visitedUrls are skipped and load in the web view. When the settings are disabled,
 * WebViewClient's behaviour is used.
 */
package app.listeners2

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics2.AppSettings
import analytics2.AppUtils
import analytics2.SizeGuideNavigator
import com.belrito.base.activity.SizeGuideActivity
import com.belrito.base.view.ObservableWebView

open class SizeGuideWebViewClient(
    val activity: SizeGuideActivity,
    val dialog: AlertDialog,
    val webView: ObservableWebView,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        // Pairs with dialog.show() in onPageStarted, so the dialog stays up only while a page
        // loads.
        dialog.dismiss()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        dialog.show()
        // use() closes the Realm right after the flag is read.
        val settingsEnabled = io.realm.Realm.getDefaultInstance().use { AppSettings.get(it).isEnabled() }
        if (settingsEnabled) {
            // Here login and register also finish the activity, unlike the same matches in
            // shouldOverrideUrlLoading.
            if (url!!.contains("/account/login")) {
                SizeGuideNavigator.openLogin(activity)
                activity.finish()
            } else if (url.contains("/account/register")) {
                SizeGuideNavigator.openRegister(activity)
                activity.finish()
            } else if (url.contains("/cart")) {
                val context = activity.getmContext()
                analytics2.AppShortcuts.startActivity(context, AppUtils.createPageIntent("basket", false))
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "products") && !activity.visitedUrls.contains(url)) {
                val handle = Uri.parse(url).lastPathSegment
                SizeGuideNavigator.openProduct(activity, handle, url, activity.visitedUrls, webView, false)
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "collections") && !activity.visitedUrls.contains(url)) {
                val handle = Uri.parse(url).lastPathSegment
                SizeGuideNavigator.openCollection(activity, handle, url, activity.visitedUrls, webView, false)
            } else {
                // super.onPageStarted runs only in the fallback branches; every matched branch
                // skips it.
                super.onPageStarted(view, url, favicon)
            }
        } else {
            super.onPageStarted(view, url, favicon)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val settingsEnabled = io.realm.Realm.getDefaultInstance().use { AppSettings.get(it).isEnabled() }
        if (settingsEnabled) {
            // Add-to-cart links are dropped before the generic "/cart" test below, which they
            // would otherwise also match.
            if (request.url.toString().contains("/cart/add")) {
                return true
            } else if (AppUtils.hasPathSegment(request.url, "products") && !activity.visitedUrls.contains(request.url.toString())) {
                val handle = request.url.lastPathSegment
                SizeGuideNavigator.openProduct(activity, handle, request.url.toString(), activity.visitedUrls, webView, false)
                return true
            } else if (AppUtils.hasPathSegment(request.url, "collections") && !activity.visitedUrls.contains(request.url.toString())) {
                val handle = request.url.lastPathSegment
                SizeGuideNavigator.openCollection(activity, handle, request.url.toString(), activity.visitedUrls, webView, false)
                return true
            } else if (request.url.toString().contains("/account/login")) {
                // Unlike onPageStarted, the activity stays open after login or register is
                // launched.
                SizeGuideNavigator.openLogin(activity)
                return true
            } else if (request.url.toString().contains("/account/register")) {
                SizeGuideNavigator.openRegister(activity)
                return true
            } else if (request.url.toString().contains("/cart")) {
                val context = activity.getmContext()
                analytics2.AppShortcuts.startActivity(context, AppUtils.createPageIntent("basket", false))
                return true
            } else if (request.url.toString().contains("/blogs")) {
                AppUtils.openLink(request.url, activity, false)
                return true
            } else {
                // Unmatched URLs, and product or collection URLs already visited, return
                // WebViewClient's default result.
                return super.shouldOverrideUrlLoading(view, request)
            }
        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
