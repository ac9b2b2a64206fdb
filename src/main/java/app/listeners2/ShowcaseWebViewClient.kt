/*
 * Steers navigation inside the showcase web view. When in-app navigation is on, either in the app
 * config read from Realm or on the activity, shouldOverrideUrlLoading and onPageStarted both match
 * the URL against store paths and open native screens instead of web pages. Links that are not
 * http(s), or that point to the Play Store or map hosts, are handed to the system with
 * ACTION_VIEW. onPageStarted also tints the back and forward buttons from the web view's history
 * and shows the progress bar, which onPageFinished hides. activity.openedUrls is passed to
 * SizeGuideNavigator, and a product or collection URL already in it loads in the web view instead.
 */
package app.listeners2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics2.AppSettings
import analytics2.AppUtils
import analytics2.SizeGuideNavigator
import app.variant.ColorRes
import com.belrito.base.activity.CommonShowcaseUrlActivity
import io.realm.Realm

/**
 * WebViewClient of CommonShowcaseUrlActivity; opens store pages natively where it can.
 */
class ShowcaseWebViewClient(private val activity: CommonShowcaseUrlActivity) : WebViewClient() {
    override fun onPageCommitVisible(view: WebView, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    override fun onLoadResource(view: WebView, url: String?) {
        super.onLoadResource(view, url)
    }

    /**
     * Returning true cancels the web view's own load, while returning the super result lets the
     * web view load the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean{
        // isNetworkUrl accepts only http and https URLs. Any other scheme, such as tel:, goes to
        // the else branch together with the excluded Play Store and map hosts.
        if (URLUtil.isNetworkUrl(request.url.toString())
                && !request.url.toString().startsWith("https://play.google.com/")
                && !request.url.toString().startsWith("https://maps.app.goo")
                && !request.url.toString().startsWith("https://goo.gl/maps")
                && !request.url.toString().startsWith("https://maps.google.com")
        ) {
            // use opens and closes a Realm instance for each check. Either the config flag or the
            // activity's inAppNavigation turns on native routing.
            if (Realm.getDefaultInstance().use { AppSettings.getAppConfig(it).isInAppNavigationEnabled() } || activity.inAppNavigation) {
                // "/cart/add" must be tested before the broader "/cart" match below, because it
                // also contains "/cart". Such a request is cancelled and no screen is opened.
                if (request.url.toString().contains("/cart/add")) {
                    return true
                } else if (AppUtils.hasPathSegment(request.url, "products") && !activity.openedUrls.contains(request.url.toString())
                ) {
                    SizeGuideNavigator.openProduct(
                        activity,
                        request.url.lastPathSegment,
                        request.url.toString(),
                        activity.openedUrls,
                        activity.webView,
                        false
                    )
                    return true
                } else if (AppUtils.hasPathSegment(request.url, "collections")
                    && !activity.openedUrls.contains(request.url.toString())
                ) {
                    SizeGuideNavigator.openCollection(
                        activity,
                        request.url.lastPathSegment,
                        request.url.toString(),
                        activity.openedUrls,
                        activity.webView,
                        false
                    )
                    return true
                } else if (request.url.toString().contains("/account/login")) {
                    SizeGuideNavigator.openLogin(activity)
                    return true
                } else if (request.url.toString().contains("/account/register")) {
                    SizeGuideNavigator.openRegister(activity)
                    return true
                } else if (request.url.toString().contains("/cart")) {
                    activity
                        .startActivity(
                            Intent(
                                activity,
                                AppUtils.getActivityClass("basket", false)
                            )
                        )
                    return true
                } else if (request.url.toString().contains("/blogs")) {
                    AppUtils.openBlog(request.url, activity, false)
                    return true
                }
            }
            // Network URLs not matched above, and all of them when native routing is off, load
            // normally in the web view.
            return super.shouldOverrideUrlLoading(view, request)
        } else {
            // Failures such as no app for the link are ignored. true is returned either way, so
            // the web view never loads these URLs itself.
            try {
                val urlIntent = Intent(Intent.ACTION_VIEW)
                urlIntent.data = request.url
                activity.startActivity(urlIntent)
            } catch (e: Exception) {
            }
            return true
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // Camera permission is requested, with request code 100, only for one configured app ID
        // and one page path. The result arrives in the activity's onRequestPermissionsResult.
        if (Realm.getDefaultInstance().use { AppSettings.getAppConfig(it).getAppId() }
                .equals("YOUR_APP_ID") && url.contains("create-your-lip-product")
        ) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.CAMERA),
                    100
                )
            }
        }

        // This repeats the routing at page start, but here "/cart" is tested before products and
        // collections. Login, register and cart matches also finish this screen, while product,
        // collection and blog matches return without finishing it.
        if (Realm.getDefaultInstance().use { AppSettings.getAppConfig(it).isInAppNavigationEnabled() } || activity.inAppNavigation) {
            if (url.contains("/account/login")) {
                SizeGuideNavigator.openLogin(activity)
                activity.finish()
                // Returning before super.onPageStarted skips the button tinting and the progress
                // bar below.
                return
            } else if (url.contains("/account/register")) {
                SizeGuideNavigator.openRegister(activity)
                activity.finish()
                return
            } else if (url.contains("/cart")) {
                activity.startActivity(
                    Intent(
                        activity,
                        AppUtils.getActivityClass("basket", false)
                    )
                )
                activity.finish()
                return
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "products") && !activity.openedUrls.contains(
                    url
                )
            ) {
                SizeGuideNavigator.openProduct(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.openedUrls,
                    activity.webView,
                    true
                )
                return
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "collections") && !activity.openedUrls.contains(
                    url
                )
            ) {
                SizeGuideNavigator.openCollection(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.openedUrls,
                    activity.webView,
                    true
                )
                return
            } else if (url.contains("/blogs")) {
                AppUtils.openBlog(Uri.parse(url), activity, true)

                return
            }
        }

        super.onPageStarted(view, url, favicon)

        // Tint the back and forward buttons by whether the web view can navigate
        if (activity.webView.canGoBack()) {
            // enableNavigationButtons is called when either direction is available; when neither
            // is, this method does not call it.
            activity.enableNavigationButtons()
            activity.backButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.color_26),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.backButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        }

        if (activity.webView.canGoForward()) {
            activity.enableNavigationButtons()
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.color_26),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        }
        // The progress bar shown here stays visible until onPageFinished hides it.
        activity.progressBar.visibility = View.VISIBLE
    }


    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.progressBar.visibility = View.GONE
    }
}
