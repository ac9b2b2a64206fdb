/*
 * Drives a WebView that shows the store's cart and checkout pages. onPageFinished hides the
 * progress bar, scrolls once to a configured element, and then either shows the loading bar on a
 * thank-you page or asks ShopifyApi for the checkout status; that request's ProgressCallback posts
 * a ProgressShowTask back to this client. shouldOverrideUrlLoading hands non-web links to other
 * apps through view intents. When link handling is on, it also routes product, collection, account
 * and blog links to native screens. The fields cartSynced, scrollStep, alipayOpened and
 * blockedPaths hold the state these callbacks share.
 */
package analytics2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import app.listeners2.DeferredActionRunnable;
import app.shopify.ShopifyApi;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import events.CartUpdateEvent;

import java.util.ArrayList;

public class CartWebViewClient extends WebViewClient {
  /**
   * A scrollStep equal to this value means the page has not yet been scrolled to the configured
   * selector.
   */
  public static final int INITIAL_STEP = 0;
  /**
   * Set only by syncCart when cart refresh is enabled; once true, onPageFinished stops requesting
   * the checkout status.
   */
  public boolean cartSynced = false;
  public Activity activity;
  public String cartUrl =
      "https://" + AppSettings.getShopInfo(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";
  public ShopneyProgressBar progressBar;
  /**
   * Counts scrolls done; onPageFinished scrolls only at INITIAL_STEP and resets to it on the
   * payment method step.
   */
  public int scrollStep = 0;
  /**
   * Once set by onPageStarted, the app-scheme branch in shouldOverrideUrlLoading no longer
   * matches, and such links fall to the non-network branch.
   */
  public boolean alipayOpened = false;
  /**
   * A URL listed here is not sent to the product or collection screens; the list itself is also
   * handed to the navigator.
   */
  public ArrayList<String> blockedPaths = new ArrayList<>();

  public CartWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
    this.activity = activity;
    this.progressBar = progressBar;
  }

  /**
   * With cart refresh enabled, it posts a CartUpdateEvent on the default EventBus and marks the
   * cart synced, which ends the status requests in onPageFinished. Otherwise it runs
   * DeferredActionRunnable on the UI thread and leaves cartSynced false.
   */
  public final void syncCart() {
    if (AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).isCartRefreshEnabled()) {
      org.greenrobot.eventbus.EventBus.getDefault().post(new CartUpdateEvent());
      cartSynced = true;
    } else {
      activity.runOnUiThread(new DeferredActionRunnable(this, 5));
    }
  }

  /**
   * Shows the bar at once, then runs LoadingFollowUpTask two seconds later.
   */
  public final void showLoadingBar() {
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
    // Bound to the main looper, so the delayed task runs on the UI thread even when this method is
    // called elsewhere.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(
        new app.ui.callbacks.LoadingFollowUpTask(this, 4),
        2000);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The progress bar is optional; a null bar is skipped here and in showLoadingBar.
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    // Resetting on the payment method step makes that page scroll again, even after an earlier
    // page already did.
    if (url.contains("step=payment_method")) {
      scrollStep = INITIAL_STEP;
    }

    // Scroll once to the element named by the configured class or id selector
    if (scrollStep == INITIAL_STEP) {
      io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
      String cartIdentifier;
      try {
        cartIdentifier = AppSettings.getSettings(realm).getScrollSelector();
      } finally {
        // Closed in finally, so the Realm instance is released even if reading the settings
        // throws.
        realm.close();
      }
      if (cartIdentifier != null && !TextUtils.isEmpty(cartIdentifier)) {
        // replaceFirst takes a regex, and "." matches any character, so the first character is
        // dropped: ".cart-summary" becomes "cart-summary", and the page scrolls to the first
        // element with that class.
        if (cartIdentifier.startsWith(".")) {
          view.loadUrl(
              "javascript:scrollTo(0,document.getElementsByClassName('"
                  + cartIdentifier.replaceFirst(".", "")
                  + "')[0].offsetTop);");
        } else {
          // An id selector "#main" becomes "main"; a value with no "#" is used unchanged.
          view.loadUrl(
              "javascript:scrollTo(0,document.getElementById('"
                  + cartIdentifier.replaceFirst("#", "")
                  + "').offsetTop);");
        }
        // Incremented only when a selector exists, so with no selector the settings are read again
        // on every page finish.
        scrollStep++;
      }
    }

    // A thank-you page shows the loading bar directly. Otherwise, while a checkout id exists and
    // the cart is not synced, each page finish requests the status again.
    if (url.contains("thank_you")
        || url.contains("thank-you")) {
      showLoadingBar();
    } else if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getId() != null && !cartSynced) {
      ShopifyApi.fetchCheckoutStatus(BelritoApplication.instance.checkout.getId(),
          new ProgressCallback(this));
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // When a page from this payment host starts, the flag is set and FollowUpAction is posted
    // after five seconds on the current thread's looper.
    if (url.contains("https://mclient.alipay.com")) {
      alipayOpened = true;
      new Handler().postDelayed(
          new app.listeners2.FollowUpAction(this, 7),
          5000);
    }
    // Reaching the cart address closes the hosting activity; super is still called afterwards.
    if (url.equals(cartUrl)) {
      activity.finish();
    }
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // This branch returns true so the WebView does not load the alipays link itself.
    if (request.getUrl().toString().contains("alipays://platformapi/startApp") && !alipayOpened) {
      // Any exception from startActivity, such as no app handling the scheme, is swallowed, and
      // true is still returned.
      Uri alipayUri = request.getUrl();
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(alipayUri);
        activity.startActivity(intent);
      } catch (Exception activityNotFoundException) {
      }
      return true;
    } else if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
      Uri otherUri = request.getUrl();
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(otherUri);
        activity.startActivity(intent);
      } catch (Exception activityNotFoundException) {
      }
      return true;
    } else if(AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).isLinkHandlingEnabled()) {
      // Products are tested before collections, so a URL that passes both checks opens the product
      // screen. The handle is the last segment: ".../products/red-shirt" gives "red-shirt".
      if (AppUtils.hasPathSegment(request.getUrl(), "products") && !blockedPaths.contains(request.getUrl().toString())) {
        String productHandle = request.getUrl().getLastPathSegment();
        SizeGuideNavigator.openProduct(activity, productHandle,
            request.getUrl().toString(), blockedPaths, null,
            false);
        return true;
      } else if (AppUtils.hasPathSegment(request.getUrl(), "collections") && !blockedPaths.contains(request.getUrl().toString())) {
        String collectionHandle = request.getUrl().getLastPathSegment();
        SizeGuideNavigator.openCollection(activity, collectionHandle,
            request.getUrl().toString(), blockedPaths, null,
            false);
        return true;
      }else if (request.getUrl().toString().contains("/account/login")) {
        SizeGuideNavigator.openLogin(activity);
        return true;
      } else if (request.getUrl().toString().contains("/account/register")) {
        SizeGuideNavigator.openRegister(activity);
        return true;
      } else if (request.getUrl().toString().contains("/blogs")) {
        AppUtils.openBlogLink(request.getUrl(), activity, Boolean.FALSE);
        return true;
      } else {
        // Unmatched network URLs keep the WebView's default handling.
        return super.shouldOverrideUrlLoading(view, request);
      }
    } else {
      return super.shouldOverrideUrlLoading(view, request);
    }
  }
}
