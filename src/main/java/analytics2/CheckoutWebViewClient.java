/*
 * Drives a checkout page in a WebView. It shows a progress bar during each load, tints the back
 * and forward buttons by history, injects a scroll to a configured element, hands non-web and some
 * storefront links to native screens, and detects the end of checkout. A finished page whose URL
 * contains "thank_you" schedules a DelayedTask after 2 seconds. Any other page triggers a checkout
 * status fetch, but only while loaded is false and the shared checkout has an id. finishCheckout
 * is the closing step: it tracks the order, then either refreshes the cart or runs a deferred
 * action. Helper tasks and callbacks are constructed with this client itself.
 */
package analytics2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import app.shopify.ShopifyApi;
import app.uievents.CartRefreshEvent;
import app.variant.ColorRes;
import app.listeners2.DeferredActionRunnable2;

public class CheckoutWebViewClient extends WebViewClient {

    public Activity activity;
    public ShopneyProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    /**
     * While false, finishCheckout tracks the order and guests get the deferred action, and each
     * non-thank-you page starts a status fetch.
     */
    public boolean loaded = false;
    public String cartUrl;
    /**
     * 0 means the scroll is still pending. It is incremented after injecting the scroll, so only
     * the first finished page scrolls, plus any page whose URL contains "step=payment_method",
     * which resets it.
     */
    public int scrollStep = 0;
    /**
     * Set when a page from the payment host finishes. While true, the first branch of
     * shouldOverrideUrlLoading is skipped, and a task built with this client is posted 5 seconds
     * later.
     */
    public boolean alipayRedirected = false;
    /**
     * Product and collection URLs already in this list load in the WebView instead of opening
     * natively. The list is passed to the navigator with each native open.
     */
    public ArrayList<String> visitedUrls = new ArrayList<>();

    public CheckoutWebViewClient(
        Activity activity,
        ShopneyProgressBar progressBar,
        ImageView backButton,
        ImageView forwardButton,
        LinearLayout actionsContainer) {
        cartUrl = "https://" + AppSettings.getShopInfo(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";
        this.activity = activity;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    /**
     * Logged-in users get a cart refresh event. Guests get the deferred action on the UI thread,
     * but only while loaded is false. The purchase event goes first, while the checkout is kept (the order's
     * details are not read here: its totals are the checkout's).
     */
    public final void finishCheckout() {
        if (!loaded) {
            AnalyticsTracker.getInstance().trackOrderPlaced(null);
        }
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        boolean loggedIn = AppSettings.getSettings(realm).isLoggedIn();
        realm.close();
        if (loggedIn) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartRefreshEvent());
        } else {
            if (!loaded) {
                activity.runOnUiThread(new DeferredActionRunnable2(this, 5));
            }
        }
    }

    @Override
    public void onPageFinished(WebView mWebView, String url) {
        super.onPageFinished(mWebView, url);
        progressBar.setVisibility(View.GONE);

        // The payment-method step resets scrollStep so the scroll is injected again on that step.
        if (url.contains("step=payment_method")) {
            scrollStep = 0;
        }
        if (scrollStep == 0) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            String scrollSelector =
                AppSettings.getSettings(realm)
                    .getScrollSelector();
            realm.close();
            // A selector starting with "." is treated as a class name, and the first matching
            // element is used. Anything else is treated as an id, with one leading "#" removed.
            // replaceFirst takes a regex, so "." matches the first character, which here is the
            // dot: ".summary" becomes getElementsByClassName('summary')[0].
            if (null != scrollSelector && !TextUtils.isEmpty(scrollSelector)) {
                if (scrollSelector.startsWith(".")) {
                    String className = scrollSelector.replaceFirst(".", "");
                    mWebView.loadUrl(
                        "javascript:scrollTo(0," +
                            "document.getElementsByClassName(" +
                            "'" +
                            className +
                            "'" +
                            ")[0].offsetTop);");
                } else {
                    String id = scrollSelector.replaceFirst("#", "");
                    mWebView.loadUrl(
                        "javascript:scrollTo(0," + "document.getElementById(" + "'" + id + "'" + ").offsetTop);");
                }
                // Without a selector, scrollStep stays 0, and the check runs again on every page.
                scrollStep++;
            }
        }

        if (url.contains("https://mclient.alipay.com")) {
            alipayRedirected = true;
            new Handler().postDelayed(new AlipayRedirectResetTask(this, 2), 5000);
        }
        // The comparison is exact, so a query string or a trailing slash will not match and the
        // activity stays open.
        if (url.equals(cartUrl)) {
            activity.finish();
        }
        // The thank-you page gets no status fetch; the DelayedTask runs on the main looper 2000 ms
        // later.
        if (url.contains("thank_you")) {
            new Handler(Looper.getMainLooper())
                .postDelayed(new DelayedTask(this, 5), 2000);
        } else {
            if (BelritoApplication.instance.checkout != null &&
                BelritoApplication.instance.checkout.getId() != null) {
                if (!loaded) {
                    // The result comes back through MainThreadStatusCallback, which re-posts it to
                    // the main thread.
                    ShopifyApi.fetchCheckoutStatus(
                        BelritoApplication.instance.checkout.getId(),
                        new MainThreadStatusCallback(this));
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView mWebView, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(mWebView, url, favicon);
        // The buttons take color_26 when that direction has history and base_selected otherwise.
        // History is read as the page starts loading.
        if (mWebView.canGoBack()) {
            backButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            backButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (mWebView.canGoForward()) {
            forwardButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            forwardButton.setColorFilter(
                ContextCompat.getColor(activity, ColorRes.base_selected), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The alipays scheme link is opened by any app that accepts ACTION_VIEW for it. If no app
        // starts, the exception is ignored, but true is still returned, so the WebView never tries
        // to load the link.
        if (request.getUrl().toString().contains("alipays://platformapi/startApp")
            && !alipayRedirected) {
            Uri exchangeTokenRequestUrl = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(exchangeTokenRequestUrl);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else {
            // If is not a link to a website redirect to other app
            if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
                // redirect to other app
                Uri exchangeTokenRequestUrl = request.getUrl();
                // Any non-http(s) URL is consumed the same way, even when no app can open it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(exchangeTokenRequestUrl);
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            // The native-navigation setting is read again on every navigation request.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            boolean nativeNavigation = AppSettings.getSettings(realm).isNativeNavigationEnabled();
            realm.close();
            if (nativeNavigation) {
                // The last path segment is the handle, so ".../products/blue-shirt" opens the
                // product "blue-shirt". A URL already in visitedUrls falls through and loads in
                // the WebView.
                if (AppUtils.containsPath(request.getUrl(), "products")) {
                    if (!visitedUrls.contains(request.getUrl().toString())) {
                        String handle = request.getUrl().getLastPathSegment();
                        SizeGuideNavigator.openProduct(
                            activity, handle, request.getUrl().toString(), visitedUrls, null, false);
                        return true;
                    }
                }
                if (AppUtils.containsPath(request.getUrl(), "collections")) {
                    if (!visitedUrls.contains(request.getUrl().toString())) {
                        String handle = request.getUrl().getLastPathSegment();
                        SizeGuideNavigator.openCollection(
                            activity, handle, request.getUrl().toString(), visitedUrls, null, false);
                        return true;
                    }
                }
                // Open login.
                if (request.getUrl().toString().contains("/account/login")) {
                    SizeGuideNavigator.openLogin(activity);
                    return true;
                } else if (request.getUrl().toString().contains("/account/register")) {
                    // open sign up.
                    SizeGuideNavigator.openRegister(activity);
                    return true;
                } else if (request.getUrl().toString().contains("/blogs")) {
                    // open blog.
                    AppUtils.openUrl(request.getUrl(), activity, Boolean.FALSE);
                    return true;
                }
            }
        }
        // All other links get the default handling, which lets the WebView load them.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
