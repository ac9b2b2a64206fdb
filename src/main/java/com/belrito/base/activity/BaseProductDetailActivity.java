package com.belrito.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.model.InstalmentEntity;
import app.model.ParameterEntity;
import events.BasketChangedEvent;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import model.ProductEntity;

/**
 * Base of the product detail screens: the Volley queue of the screen's own requests (size charts), the
 * description page, the instalment line under the price, and the places a link in the product page leads to
 * (another product, a collection, a cart link, any other address).
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {

    /** Read by other classes only to make sure this class is initialised. */
    public static int clinitTrigger;

    /** Marks a size-chart callback of this screen (one that is also a kiwi.KiwiResultHandler). */
    public interface KiwiCallback {
    }

    public RequestQueue requestQueue;

    /** The add-to-cart state the cart helper (AppUtils.addToCart) reads. */
    public View cartButton;
    public Object cartLineItem;
    public int quantity = 1;
    public TextView quantityField;
    public Object stateListener;

    public Handler getMainHandler() {
        return getHandler();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(com.android.volley.Request<?> request) {
                    return true;
                }
            });
            requestQueue = null;
        }
        super.onDestroy();
    }

    /** Without product tabs: the product description, as a styled page, in the WebView in the layout. */
    public void setupProductInfoTabs(ProductEntity product, WebView webView, ViewGroup layout) {
        if (product == null || webView == null || TextUtils.isEmpty(product.getDescription())) {
            layout.setVisibility(View.GONE);
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadDataWithBaseURL(null, AppUtils.buildHtmlPage(this, product.getDescription()), "text/html", "utf-8", null);
        layout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the instalment offer of the app settings for this price: its icon and its title, where
     * "{count}" is replaced by the number of instalments (parameter "count") and "{amount}" by the price of
     * one instalment in the currency. Hidden when the offer is off or there is no price.
     */
    public void setupInstalments(LinearLayout layout, Double price, String currency, BelritoTextView title, ImageView image) {
        if (layout == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        InstalmentEntity offer = AppSettings.getSettings(realm).getInstalmentConfig();
        if (offer == null || !offer.isEnabled() || price == null || price <= 0) {
            layout.setVisibility(View.GONE);
            realm.close();
            return;
        }
        int count = 0;
        if (offer.getParameters() != null) {
            for (ParameterEntity parameter : offer.getParameters()) {
                if ("count".equals(parameter.getKey())) {
                    try {
                        count = (int) Double.parseDouble(parameter.getValue());
                    } catch (NumberFormatException | NullPointerException e) {
                        count = 0;
                    }
                }
            }
        }
        String text = offer.getTitle() != null ? offer.getTitle() : "";
        if (count > 0) {
            String amount = String.format(Locale.US, "%.2f", price / count) + (currency != null ? " " + currency : "");
            text = text.replace("{count}", String.valueOf(count)).replace("{amount}", amount);
        }
        if (title != null) {
            title.setText(text);
        }
        if (image != null) {
            if (!TextUtils.isEmpty(offer.getIconUrl())) {
                image.setVisibility(View.VISIBLE);
                Glide.with(this).load(offer.getIconUrl()).into(image);
            } else {
                image.setVisibility(View.GONE);
            }
        }
        layout.setVisibility(View.VISIBLE);
        realm.close();
    }

    /** The page GID a product metafield (namespace.key) refers to, or null when the product has none. */
    public String getMetafieldPageId(ProductEntity product, String namespace, String key) {
        String value = product.getMetafieldValue(namespace, key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.startsWith("gid://") ? value : "gid://shopify/Page/" + value;
    }

    /** The values joined with commas; "" for none. */
    public String joinValues(List<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", values);
    }

    public void openProduct(ProductEntity product) {
        if (product == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("productId", product.getId());
        extras.putInt("position", 0);
        startScreen(AppUtils.getActivityClass("productDetail", true), extras);
    }

    public void openCategory(String categoryId) {
        Bundle extras = new Bundle();
        extras.putString("categoryId", categoryId);
        startScreen(AppUtils.getActivityClass("category", false), extras);
    }

    /** Any other address of the page opens in the browser. */
    public void openUri(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Nothing can show this address.
        }
    }

    /** A cart link of the page: the variant (or the product's first variant) goes into the basket. */
    public void processBasketAction(String variantId, String productId, int quantity) {
        String basketVariant = !TextUtils.isEmpty(variantId) ? variantId : AppUtils.toBasketVariant(productId);
        if (TextUtils.isEmpty(basketVariant)) {
            return;
        }
        BelritoApplication.instance.addToBasket(basketVariant, Math.max(1, quantity));
        EventBus.getDefault().post(new BasketChangedEvent());
    }
}
