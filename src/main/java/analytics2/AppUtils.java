package analytics2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrito.BelritoApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.model.AppConfigModel;
import app.model.PaymentEntity;
import app.model.ShopEntity;
import app.model.ThemeEntity;
import app.shopify.ValueCallback2;
import io.realm.Realm;
import model.BasketItem;
import model.FeatureFlags;
import model.MenuItem;
import model.ProductEntity;
import model.SortOption;
import models.PickupLocation;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;

/**
 * The app's static helpers: storefront ids, prices, fonts, colours, screens, links, dialogs, the keyboard, the
 * customer and the session. Several spellings the code uses for one helper delegate to one implementation.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";
    private static final String GID = "gid://shopify/";
    private static final String KEY_CHECKOUT_ID = "checkoutId";
    private static final String KEY_PICKUP_ID = "selectedPickupId";
    private static final String KEY_PICKUP_NAME = "selectedPickupName";
    private static final String KEY_ANONYMOUS_ID = "anonymousUserId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LIVE_CONFIG = "liveConfig";

    private static Context appContext;

    private AppUtils() {
    }

    // ================================================================ app and preferences

    private static Context context() {
        if (BelritoApplication.instance != null) {
            return BelritoApplication.instance;
        }
        return appContext;
    }

    private static SharedPreferences preferences() {
        BelritoApplication app = BelritoApplication.instance;
        return app != null ? app.preferences : null;
    }

    private static String preference(String key) {
        SharedPreferences prefs = preferences();
        return prefs != null ? prefs.getString(key, null) : null;
    }

    private static void putPreference(String key, String value) {
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            if (value == null) {
                prefs.edit().remove(key).apply();
            } else {
                prefs.edit().putString(key, value).apply();
            }
        }
    }

    /** Keeps the application context for the helpers that run before the application object is reached. */
    public static void initAppUtils(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    // ================================================================ storefront ids

    /**
     * The last part of a storefront id: "gid://shopify/Product/123" and its base64 form give "123",
     * "gid://shopify/Checkout/abc?key=x" gives "abc"; a plain value comes back as it is, null as null.
     */
    public static String toPlainId(String id) {
        if (id == null) {
            return null;
        }
        String gid = id.trim();
        if (!gid.startsWith(GID)) {
            try {
                String decoded = new String(Base64.decode(gid, Base64.DEFAULT), StandardCharsets.UTF_8);
                if (decoded.startsWith(GID)) {
                    gid = decoded;
                }
            } catch (IllegalArgumentException e) {
                // Not base64: the value is used as it is.
            }
        }
        if (!gid.startsWith(GID)) {
            return gid;
        }
        int query = gid.indexOf('?');
        if (query >= 0) {
            gid = gid.substring(0, query);
        }
        return gid.substring(gid.lastIndexOf('/') + 1);
    }

    public static String toPlainId(ID id) {
        return id == null ? null : toPlainId(id.toString());
    }

    public static String extractBlogId(String id) { return toPlainId(id); }
    public static String extractBlogId(ID id) { return toPlainId(id); }
    public static String extractCheckoutId(String id) { return toPlainId(id); }
    public static String extractCheckoutId(ID id) { return toPlainId(id); }
    public static String extractCollectionId(String id) { return toPlainId(id); }
    public static String extractCollectionId(ID id) { return toPlainId(id); }
    public static String extractId(String id) { return toPlainId(id); }
    public static String extractId(ID id) { return toPlainId(id); }
    public static String extractLineItemVariantId(String id) { return toPlainId(id); }
    public static String extractLineItemVariantId(ID id) { return toPlainId(id); }
    public static String extractOrderId(String id) { return toPlainId(id); }
    public static String extractOrderId(ID id) { return toPlainId(id); }
    public static String extractPageId(String id) { return toPlainId(id); }
    public static String extractPageId(ID id) { return toPlainId(id); }
    public static String extractProductId(String id) { return toPlainId(id); }
    public static String extractProductId(ID id) { return toPlainId(id); }
    public static String extractVariantId(String id) { return toPlainId(id); }
    public static String extractVariantId(ID id) { return toPlainId(id); }
    public static String formatCategoryId(String id) { return toPlainId(id); }
    public static String formatCheckoutId(String id) { return toPlainId(id); }
    public static String formatCheckoutId(ID id) { return toPlainId(id); }
    public static String formatCollectionId(String id) { return toPlainId(id); }
    public static String formatCollectionId(ID id) { return toPlainId(id); }
    public static String formatId(String id) { return toPlainId(id); }
    public static String formatId(ID id) { return toPlainId(id); }
    public static String formatPageId(String id) { return toPlainId(id); }
    public static String formatPageId(ID id) { return toPlainId(id); }
    public static String formatProductId(String id) { return toPlainId(id); }
    public static String formatProductId(ID id) { return toPlainId(id); }
    public static String formatTransactionId(String id) { return toPlainId(id); }
    public static String formatTransactionId(ID id) { return toPlainId(id); }
    public static String formatVariantId(String id) { return toPlainId(id); }
    public static String formatVariantId(ID id) { return toPlainId(id); }
    public static String formatAddressInput(ID id) { return toPlainId(id); }
    public static String decodeId(String id) { return toPlainId(id); }
    public static String decodeId(ID id) { return toPlainId(id); }
    public static String getNumericId(String id) { return toPlainId(id); }
    public static String getNumericId(ID id) { return toPlainId(id); }
    public static String getNumericIdString(String id) { return toPlainId(id); }
    public static String getNumericIdString(ID id) { return toPlainId(id); }
    public static String getOrderNumber(String id) { return toPlainId(id); }
    public static String getOrderNumber(ID id) { return toPlainId(id); }
    public static String getCustomerId(ID id) { return toPlainId(id); }
    public static String parseId(ID id) { return toPlainId(id); }
    public static String parseItemId(ID id) { return toPlainId(id); }
    public static String parseProductId(ID id) { return toPlainId(id); }
    public static String parseSignUpId(ID id) { return toPlainId(id); }
    public static String normalizeId(String id) { return toPlainId(id); }
    public static String getVariantIndex(String id) { return toPlainId(id); }
    public static String getVariantIndex(ID id) { return toPlainId(id); }

    /** The storefront id of the type for a plain or already global id: ("Product", "123") gives "gid://shopify/Product/123". */
    private static String toGlobalId(String type, String id) {
        if (TextUtils.isEmpty(id)) {
            return id;
        }
        String plain = toPlainId(id);
        String original = id.trim();
        if (original.startsWith(GID)) {
            return original;
        }
        return GID + type + "/" + plain;
    }

    /** A product's storefront id. */
    public static String toGlobalId(String productId) {
        return toGlobalId("Product", productId);
    }

    public static String getProductKey(String productId) {
        return toGlobalId("Product", productId);
    }

    public static String getProductKey(ID productId) {
        return productId == null ? null : getProductKey(productId.toString());
    }

    /** The basket key of a variant: its storefront id. */
    public static String getVariantKey(String variantId) {
        return toGlobalId("ProductVariant", variantId);
    }

    /** A selected variant's basket key; the selection is a BasketItem or the variant id. */
    public static String toVariantId(Object variant) {
        if (variant instanceof BasketItem) {
            return getVariantKey(((BasketItem) variant).getId());
        }
        return variant == null ? null : getVariantKey(variant.toString());
    }

    /** The basket key of the stored product's first variant, or null when the product or its variants are not stored. */
    public static String toBasketVariant(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            ProductEntity product = AppSettings.findProduct(realm, productId);
            if (product == null) {
                product = AppSettings.findProduct(realm, toGlobalId(productId));
            }
            if (product == null || product.getVariants() == null || product.getVariants().isEmpty()) {
                return null;
            }
            return getVariantKey(product.getVariants().get(0).getId());
        } finally {
            realm.close();
        }
    }

    // ================================================================ numbers and prices

    /** A money amount as a number; throws NumberFormatException for text that is not one. */
    public static double parseAmount(String amount) {
        return Double.parseDouble(amount.trim());
    }

    /** A money amount as a number, 0 for a missing or unreadable one. */
    public static double toDouble(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0d;
        }
        try {
            return parseAmount(amount);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static float parsePrice(String amount) {
        return (float) toDouble(amount);
    }

    /**
     * The currency of the amounts the storefront answers: the chosen one with the shop's multi-currency (the
     * query context asks for it), else the shop's (formatPrice converts those for the app maker's multi-currency).
     */
    private static String displayCurrency() {
        BelritoApplication app = BelritoApplication.instance;
        if (app != null && isShopifyMultiCurrency() && app.getSelectedCurrency() != null && !TextUtils.isEmpty(app.getSelectedCurrency().currencyCode)) {
            return app.getSelectedCurrency().currencyCode;
        }
        return app != null && app.getShopCurrency() != null ? app.getShopCurrency().currencyCode : null;
    }

    /** "12.5" and "EUR" give "€12.50" (in the app's locale); an unknown currency code is written after the amount. */
    public static String formatPrice(Double price, String currencyCode) {
        double value = price == null ? 0d : price;
        // The app maker's multi-currency: an amount in the shop's currency is shown in the chosen one, at the rate
        // ShopManager.fetchCurrencyRate keeps (the factor for one unit of the shop currency).
        SharedPreferences prefs = preferences();
        String chosen = FeatureFlags.getSelectedCurrency();
        BelritoApplication app = BelritoApplication.instance;
        if (prefs != null && prefs.contains("shopneyMCCurrencyRate") && FeatureFlags.isShopneyMultiCurrencyEnabled()
                && !isShopifyMultiCurrency() && !TextUtils.isEmpty(chosen) && app != null && currencyCode != null
                && app.getShopCurrency() != null
                && currencyCode.equalsIgnoreCase(app.getShopCurrency().currencyCode) && !chosen.equalsIgnoreCase(currencyCode)) {
            value = value * prefs.getFloat("shopneyMCCurrencyRate", 1f);
            currencyCode = chosen;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(getLocale());
        if (!TextUtils.isEmpty(currencyCode)) {
            try {
                Currency currency = Currency.getInstance(currencyCode.toUpperCase(Locale.ROOT));
                format.setCurrency(currency);
                format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
                format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
            } catch (IllegalArgumentException e) {
                NumberFormat plain = NumberFormat.getNumberInstance(getLocale());
                plain.setMinimumFractionDigits(2);
                plain.setMaximumFractionDigits(2);
                return plain.format(value) + " " + currencyCode;
            }
        }
        return format.format(value);
    }

    public static String formatPrice(String amount, String currencyCode) {
        return formatPrice(Double.valueOf(toDouble(amount)), currencyCode);
    }

    /**
     * The price, and when showCompare is set and the compare-at price is higher, the compare-at price struck
     * through after it (on a new line when newLine is set). Colours are applied when given.
     */
    public static CharSequence formatPrice(Double price, Double comparePrice, Integer priceColor, Integer compareColor,
                                           boolean showCompare, boolean newLine) {
        String currency = displayCurrency();
        SpannableStringBuilder text = new SpannableStringBuilder(formatPrice(price, currency));
        if (priceColor != null) {
            text.setSpan(new ForegroundColorSpan(priceColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (showCompare && comparePrice != null && price != null && comparePrice > price) {
            text.append(newLine ? "\n" : " ");
            int start = text.length();
            text.append(formatPrice(comparePrice, currency));
            text.setSpan(new StrikethroughSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (compareColor != null) {
                text.setSpan(new ForegroundColorSpan(compareColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /** The amount the gift cards applied to the current checkout pay. */
    public static double getGiftCardAmount() {
        BelritoApplication app = BelritoApplication.instance;
        if (app == null || app.checkout == null || app.checkout.getAppliedGiftCards() == null) {
            return 0d;
        }
        double total = 0d;
        for (ApiModels.GiftCardNode card : app.checkout.getAppliedGiftCards()) {
            if (card.getAmountUsed() != null) {
                total += toDouble(((ApiModels.Money) card.getAmountUsed()).getAmount());
            }
        }
        return total;
    }

    /** The highest price a price filter offers (its input {"price":{"min":..,"max":..}}), 0 when there is none. */
    public static Float calculateMaxValue(List<? extends ApiModels.Filter> filters) {
        float max = 0f;
        if (filters == null) {
            return max;
        }
        for (ApiModels.Filter filter : filters) {
            if (filter.getValues() == null) {
                continue;
            }
            for (ApiModels.FilterValue value : filter.getValues()) {
                try {
                    JSONObject price = new JSONObject(value.getInput()).optJSONObject("price");
                    if (price != null) {
                        max = Math.max(max, (float) price.optDouble("max", 0d));
                    }
                } catch (Exception e) {
                    // Not a price filter value.
                }
            }
        }
        return max;
    }

    // ================================================================ text, dates, checks

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** An http(s) address with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /** The first letter in upper case: "english" gives "English". */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(getLocale()) + text.substring(1);
    }

    public static String formatLanguageName(String name) {
        return capitalize(name);
    }

    public static String formatText(String text) {
        return text == null ? null : capitalize(text.trim());
    }

    /** A province name as shown, "" for none. */
    public static String formatProvince(String province) {
        return province == null ? "" : province.trim();
    }

    /** An ISO-8601 date ("2024-05-01T10:00:00Z", with or without time, offset or milliseconds), or null. */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim().replace("Z", "+0000");
        value = value.replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            if (!pattern.endsWith("Z")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // Next pattern.
            }
        }
        return null;
    }

    /** Milliseconds left until the date; 0 for a missing or past date. */
    public static long getRemainingTime(String endDate) {
        Date end = parseDate(endDate);
        return end == null ? 0L : Math.max(0L, end.getTime() - System.currentTimeMillis());
    }

    /** Whether now is within the dates; a missing date leaves that side open. */
    public static boolean isWithinDateRange(String from, String until) {
        long now = System.currentTimeMillis();
        Date start = parseDate(from);
        Date end = parseDate(until);
        return (start == null || start.getTime() <= now) && (end == null || now <= end.getTime());
    }

    /** Whether the address has the path segment: ".../products/shirt" has "products". */
    public static boolean hasPathSegment(Uri uri, String segment) {
        return uri != null && uri.getPathSegments() != null && uri.getPathSegments().contains(segment);
    }

    public static boolean containsPath(Uri uri, String segment) {
        return hasPathSegment(uri, segment);
    }

    /** "shop.example.com", "http://shop.example.com/" give "https://shop.example.com". */
    public static String buildBaseUrl(String domain) {
        if (domain == null) {
            return null;
        }
        String host = domain.trim().replaceFirst("^[a-zA-Z]+://", "");
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return "https://" + host;
    }

    /** A page address to load: one without a scheme gets https:// when secure is set. */
    public static String buildUrl(String url, boolean secure) {
        if (url == null || !secure || Uri.parse(url).getScheme() != null) {
            return url;
        }
        return url.startsWith("//") ? "https:" + url : "https://" + url;
    }

    /** An HTML fragment as a page sized to the screen, in the app's text colour. */
    public static String buildHtmlPage(Context context, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:8px;font-family:sans-serif;word-wrap:break-word;}"
                + "img,iframe{max-width:100%;height:auto;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    // ================================================================ locale, device, settings

    public static String getLanguageCode() {
        return FeatureFlags.getLanguageCode();
    }

    /** The app's locale: the chosen language, in the device's country. */
    public static Locale getLocale() {
        String language = getLanguageCode();
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault();
        }
        String[] parts = language.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], Locale.getDefault().getCountry());
    }

    /** The app language's name in itself: "de" gives "Deutsch". */
    public static String getLanguageName(Context context) {
        Locale locale = getLocale();
        return locale.getDisplayLanguage(locale);
    }

    /**
     * The country the shop sells to: the chosen region, else the device's network or locale country. With the
     * shop's multi-currency the storefront prices in the currency of the context's country, so a chosen currency
     * the region does not pay in takes a country that does: the app language's own, else the first one.
     */
    public static String getCountryCode(Context context) {
        BelritoApplication app = BelritoApplication.instance;
        if (app != null && app.getRegion() != null && !TextUtils.isEmpty(app.getRegion().code)) {
            String country = app.getRegion().code.toUpperCase(Locale.ROOT);
            String currency = app.getSelectedCurrency() != null ? app.getSelectedCurrency().currencyCode : null;
            if (!isShopifyMultiCurrency() || TextUtils.isEmpty(currency) || currency.equalsIgnoreCase(currencyOf(country))) {
                return country;
            }
            String own = getLocale().getLanguage().toUpperCase(Locale.ROOT);
            if (currency.equalsIgnoreCase(currencyOf(own))) {
                return own;
            }
            for (String other : Locale.getISOCountries()) {
                if (currency.equalsIgnoreCase(currencyOf(other))) {
                    return other;
                }
            }
            return country;
        }
        if (context != null) {
            android.telephony.TelephonyManager telephony =
                    (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && !TextUtils.isEmpty(telephony.getNetworkCountryIso())) {
                return telephony.getNetworkCountryIso().toUpperCase(Locale.ROOT);
            }
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    private static String currencyOf(String country) {
        try {
            Currency currency = Currency.getInstance(new Locale("", country));
            return currency != null ? currency.getCurrencyCode() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The directives every storefront query and mutation carries: the buyer's country and language
     * ("@inContext(country: DE, language: DE)"), so prices and texts come for them.
     */
    public static List<String> queryDirectives() {
        List<String> directives = new ArrayList<>();
        String country = getCountryCode(context());
        String language = getLocale().getLanguage();
        StringBuilder context = new StringBuilder("@inContext(");
        if (!TextUtils.isEmpty(country)) {
            context.append("country: ").append(country);
        }
        if (!TextUtils.isEmpty(language)) {
            if (!TextUtils.isEmpty(country)) {
                context.append(", ");
            }
            context.append("language: ").append(language.toUpperCase(Locale.ROOT));
        }
        if (!TextUtils.isEmpty(country) || !TextUtils.isEmpty(language)) {
            directives.add(context.append(')').toString());
        }
        return directives;
    }

    public static List<String> getQueryContext() { return queryDirectives(); }
    public static List<String> getQueryDirectives() { return queryDirectives(); }
    public static List<String> getStorefrontContext() { return queryDirectives(); }
    public static List<String> getCountryCode() { return queryDirectives(); }
    public static List<String> getQueryFragments() { return queryDirectives(); }

    /**
     * The product metafields the shop's features read: those of the pre-order and size-chart settings whose
     * owner is the product.
     */
    public static List<ApiModels.MetafieldIdentifier> getMetafieldIdentifiers() {
        List<ApiModels.MetafieldIdentifier> identifiers = new ArrayList<>();
        addProductMetafields(identifiers, FeatureFlags.getFeatureJson("pre-order", "preOrders"));
        addProductMetafields(identifiers, FeatureFlags.getFeatureListJson("sizechart", "sizeCharts"));
        return identifiers;
    }

    private static void addProductMetafields(List<ApiModels.MetafieldIdentifier> identifiers, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                addProductMetafield(identifiers, item.optJSONObject("metafield"));
                JSONArray fields = item.optJSONArray("fields");
                for (int j = 0; fields != null && j < fields.length(); j++) {
                    JSONObject field = fields.optJSONObject(j);
                    if (field != null && "metafield".equals(field.optString("source"))) {
                        addProductMetafield(identifiers, field.optJSONObject("metafield"));
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Unreadable metafield settings", e);
        }
    }

    private static void addProductMetafield(List<ApiModels.MetafieldIdentifier> identifiers, JSONObject metafield) {
        if (metafield != null && "PRODUCT".equalsIgnoreCase(metafield.optString("ownerType"))
                && !TextUtils.isEmpty(metafield.optString("key"))) {
            identifiers.add(new ApiModels.MetafieldIdentifier(metafield.optString("namespace", null), metafield.optString("key")));
        }
    }

    public static String getDeviceId() {
        Context context = context();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getAnonymousUserId() : id;
    }

    /** A random id kept for this installation, for a visitor who has not signed in. */
    public static String getAnonymousUserId() {
        String id = preference(KEY_ANONYMOUS_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            putPreference(KEY_ANONYMOUS_ID, id);
        }
        return id;
    }

    public static String getBundleId() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    /** The vendor's preview app (its package ends in ".preview") rather than the shop's own app. */
    public static boolean isPreviewApp() {
        return getBundleId().endsWith(".preview");
    }

    public static boolean isLiveEnvironment() {
        return !isPreviewApp();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static AppConfigModel appConfig() {
        return AppSettings.getAppConfig(Realm.getDefaultInstance());
    }

    /** Products a list loads at most, page after page. */
    public static int getMaxProductCount() {
        return 250;
    }

    public static Integer getPageSize() {
        AppConfigModel config = appConfig();
        return config != null && config.pageSize > 0 ? config.pageSize : 20;
    }

    /** The shop sells in its markets' currencies (Shopify multi-currency). */
    public static boolean isShopifyMultiCurrency() {
        AppConfigModel config = appConfig();
        return config != null && config.multiCurrencyEnabled;
    }

    public static boolean isMultiCurrencyEnabled() { return isShopifyMultiCurrency(); }
    public static boolean hasCurrencySelected() { return isShopifyMultiCurrency(); }

    /** A currency's language may become the app's language (regional languages). */
    public static boolean isCurrencyLanguageEnabled() {
        return FeatureFlags.isRegionalLanguageEnabled();
    }

    public static boolean isMultiStoreEnabled() {
        return BelritoApplication.instance != null && BelritoApplication.instance.multiStore;
    }

    /** A market was chosen before (shopney multi-currency). */
    public static boolean hasStoredMarket() {
        return !TextUtils.isEmpty(preference("shopneyMCMarket"));
    }

    /**
     * Checkout runs only on the shop's web checkout when the shop gives the app no payment option of its own
     * (ShopManager keeps the options of this platform); with one, the native checkout (address step) is offered.
     */
    public static boolean isWebCheckoutOnly() {
        AppConfigModel config = appConfig();
        if (config == null) {
            return false;
        }
        for (PaymentEntity option : config.getPaymentOptions() == null ? new ArrayList<PaymentEntity>() : config.getPaymentOptions()) {
            if (!Boolean.FALSE.equals(option.getActive())) {
                return false;
            }
        }
        return true;
    }

    // ================================================================ currency

    /** Keeps the chosen Shopify currency; null forgets it. */
    public static void setSelectedCurrency(BelritoApplication.CurrencyOption currency) {
        putPreference("currencyCode", currency == null ? null : currency.code);
        putPreference("currencyLanguageCode", currency == null ? null : currency.languageCode);
        if (BelritoApplication.instance != null) {
            BelritoApplication.instance.setSelectedCurrency(currency);
        }
    }

    /** Forgets what was loaded in the old currency, before a restart in the new one. */
    public static void clearCurrencyData() {
        BelritoApplication app = BelritoApplication.instance;
        if (app != null) {
            app.clearCache();
            app.resetProductCache();
            app.checkout = null;
        }
        setCheckoutId(null);
    }

    public static void resetCurrency() {
        clearCurrencyData();
    }

    /** Forgets the old store's basket, checkout and caches, before a restart in another store. */
    public static void resetStoreData() {
        BelritoApplication app = BelritoApplication.instance;
        if (app != null) {
            app.clearCart();
            app.clearCache();
            app.resetProductCache();
            app.checkout = null;
        }
        setCheckoutId(null);
        clearSelectedPickup();
    }

    public static void clearStoreSelection() {
        resetStoreData();
    }

    // ================================================================ fonts

    /**
     * The font resource of a style name ("DEFAULT", "MEDIUM" give R.font.font_default, R.font.font_medium), or 0
     * when the app has none, which keeps the view's font.
     */
    public static int getFont(Context context, String style) {
        if (context == null || TextUtils.isEmpty(style)) {
            return 0;
        }
        return context.getResources().getIdentifier("font_" + style.toLowerCase(Locale.ROOT), "font", context.getPackageName());
    }

    public static int getFontForStyle(Context context, String style) { return getFont(context, style); }
    public static int getTypeface(Context context, String style) { return getFont(context, style); }
    public static int resolveFont(Context context, String style) { return getFont(context, style); }

    // ================================================================ screen and colours

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxFloat(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A menu alignment ("LEFT", "CENTER", "RIGHT") as a gravity; start by default. */
    public static int getGravity(String alignment) {
        if ("CENTER".equalsIgnoreCase(alignment)) {
            return Gravity.CENTER;
        }
        if ("RIGHT".equalsIgnoreCase(alignment) || "END".equalsIgnoreCase(alignment)) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return Gravity.START | Gravity.CENTER_VERTICAL;
    }

    /** The menu entry's icon address, or null when it has none (the same icon, tinted, serves the selected state). */
    public static String getMenuIconUrl(MenuItem item, boolean selected) {
        return item == null || TextUtils.isEmpty(item.getIconUrl()) ? null : item.getIconUrl();
    }

    private static int color(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static ThemeEntity theme() {
        return AppSettings.getThemeConfig(Realm.getDefaultInstance());
    }

    /** The theme's main colour (buttons, badges, selected dots); black without a stored theme. */
    public static int getThemeColor() {
        ThemeEntity theme = theme();
        return color(theme == null ? null : theme.getPrimaryColor(), Color.BLACK);
    }

    public static int getAccentColor() { return getThemeColor(); }

    /** The theme's colour for text on the main colour; white without a stored theme. */
    public static int getThemeTextColor() {
        ThemeEntity theme = theme();
        return color(theme == null ? null : theme.getSecondaryColor(), Color.WHITE);
    }

    public static int getSecondaryColor() { return getThemeTextColor(); }
    public static int getButtonTextColor() { return getThemeTextColor(); }

    public static void applyButtonColor(View button, int color) {
        if (button != null) {
            button.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    /** Fills the drawable with the colour. */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setDrawableTint(Drawable drawable, int color) {
        tintDrawable(drawable, color);
    }

    /** Draws the shape's outline in the colour, widthDp wide. */
    public static void tintDrawable(Context context, Drawable drawable, int color, int widthDp) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(dpToPx(context, widthDp), color);
        } else {
            tintDrawable(drawable, color);
        }
    }

    public static void setStrokeColor(Context context, Drawable drawable, int color, int widthDp) {
        tintDrawable(context, drawable, color, widthDp);
    }

    /** The text takes the colour while pressed and keeps its colour otherwise. */
    public static void setPressedTextColor(TextView view, int color) {
        int normal = view.getCurrentTextColor();
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{color, normal}));
    }

    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(color(color, Color.WHITE));
    }

    public static void setupStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(getThemeColor());
    }

    // ================================================================ products and pickup

    public static List<BasketItem> getAvailableVariants(List<BasketItem> variants) {
        List<BasketItem> available = new ArrayList<>();
        if (variants != null) {
            for (BasketItem variant : variants) {
                if (variant != null && variant.isAvailableForSale()) {
                    available.add(variant);
                }
            }
        }
        return available;
    }

    /** A product with only its default variant ("Default Title") has no choice to show. */
    public static boolean shouldHideVariants(ProductEntity product) {
        return product != null && product.getVariants() != null && product.getVariants().size() == 1
                && "Default Title".equalsIgnoreCase(product.getVariants().get(0).getTitle());
    }

    public static String getSelectedPickupId() {
        String id = preference(KEY_PICKUP_ID);
        return id == null ? "" : id;
    }

    public static String getSelectedPickUpHandle() { return getSelectedPickupId(); }

    public static void setSelectedPickup(PickupLocation location) {
        putPreference(KEY_PICKUP_ID, location == null ? null : location.getId());
        putPreference(KEY_PICKUP_NAME, location == null ? null : location.getName());
    }

    public static void setSelectedPickUp(PickupLocation location) { setSelectedPickup(location); }

    public static void clearSelectedPickup() {
        setSelectedPickup(null);
    }

    public static void clearSelectedPickUp() { clearSelectedPickup(); }

    // ================================================================ checkout, customer, session

    /** The id of the storefront checkout kept for the basket. */
    public static String getCheckoutId() {
        String id = preference(KEY_CHECKOUT_ID);
        if (TextUtils.isEmpty(id) && BelritoApplication.instance != null && BelritoApplication.instance.checkout != null
                && BelritoApplication.instance.checkout.getId() != null) {
            id = BelritoApplication.instance.checkout.getId().toString();
        }
        return id;
    }

    public static void setCheckoutId(String checkoutId) {
        putPreference(KEY_CHECKOUT_ID, checkoutId);
    }

    public static void setCartId(String checkoutId) { setCheckoutId(checkoutId); }

    public static void clearCheckout() {
        setCheckoutId(null);
    }

    /** Takes the checkout the web checkout changed as the app's checkout, and keeps its id. */
    public static void syncCheckout(ApiModels.Checkout checkout) {
        if (checkout != null && BelritoApplication.instance != null) {
            BelritoApplication.instance.setCheckout(checkout);
            if (checkout.getId() != null) {
                setCheckoutId(checkout.getId().toString());
            }
        }
    }

    /** After an order: the basket, discounts and checkout are done with; then runs, when given, after. */
    public static void resetOrderState(Runnable then) {
        if (BelritoApplication.instance != null) {
            BelritoApplication.instance.onCheckoutCompleted();
            BelritoApplication.instance.clearCart();
        }
        clearCheckout();
        if (then != null) {
            then.run();
        }
    }

    public static void clearPending(Runnable then) { resetOrderState(then); }

    /** Keeps the signed-in customer's details. */
    public static void saveCustomer(String id, String firstName, String lastName, String email, String phone) {
        SharedPreferences prefs = preferences();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().putString("customerId", id).putString("firstName", firstName)
                .putString("lastName", lastName).putString("phone", phone);
        if (!TextUtils.isEmpty(email)) {
            editor.putString("email", email);
        }
        editor.apply();
        // The account screens read the customer from the store: the token's customer gets the details too.
        Realm realm = Realm.getDefaultInstance();
        models.AddressEntity customer = AppSettings.getCustomer(realm);
        if (customer != null) {
            boolean own = !realm.isInTransaction();
            if (own) {
                realm.beginTransaction();
            }
            customer.setCustomerId(id);
            customer.setShopifyId(id); // the loyalty, notification and tracking calls read it under this name
            customer.setFirstName(firstName);
            customer.setLastName(lastName);
            customer.setPhone(phone);
            if (!TextUtils.isEmpty(email)) {
                customer.setEmail(email);
            }
            realm.copyToRealmOrUpdate(customer);
            if (own) {
                realm.commitTransaction();
            }
        }
        realm.close();
    }

    public static void updateCustomer(String id, String firstName, String lastName, String email, String phone) {
        saveCustomer(id, firstName, lastName, email, phone);
    }

    public static void saveAccountDetails(String id, String firstName, String lastName, String phone, String locale, String email) {
        saveCustomer(id, firstName, lastName, email, phone);
        putPreference("customerLocale", locale);
    }

    /** Signs the customer out: the stored customer (with its addresses and profile), token and favourites are forgotten. */
    public static void logoutCustomer() {
        BelritoApplication app = BelritoApplication.instance;
        if (app != null) {
            app.setLoggedIn(false);
            app.getCustomerFavorites().clear();
        }
        Realm realm = Realm.getDefaultInstance();
        boolean own = !realm.isInTransaction();
        if (own) {
            realm.beginTransaction();
        }
        try {
            realm.delete(models.AddressEntity.class);
            realm.delete(models.CustomerProfile.class);
        } finally {
            if (own) {
                realm.commitTransaction();
            }
            realm.close();
        }
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            prefs.edit().remove("customerId").remove("firstName").remove("lastName").remove("phone")
                    .remove("email").remove("shopifyToken").remove("customerLocale").apply();
        }
    }

    public static void logoutUser() { logoutCustomer(); }

    /** A new session: signed out, with an empty basket and no checkout. */
    public static void clearSession() {
        logoutCustomer();
        resetStoreData();
    }

    /** Keeps the user id the web shop opens with, then opens the store's web site (its web address, else its domain). */
    public static void saveUser(Context context, String userId) {
        putPreference(KEY_USER_ID, userId);
        AppConfigModel config = appConfig();
        ShopEntity shop = AppSettings.getShopSettings(Realm.getDefaultInstance());
        if (config != null && isValidUrl(config.getWebUrl())) {
            openUrl(context, config.getWebUrl());
        } else if (shop != null && !TextUtils.isEmpty(shop.getDomain())) {
            openUrl(context, buildBaseUrl(shop.getDomain()));
        }
    }

    /** The app maker's token: the application and both REST clients take it; then the callback hears of it. */
    public static void updateToken(String token, ValueCallback2 callback) {
        BelritoApplication app = BelritoApplication.instance;
        if (app != null) {
            app.accessToken = token;
            app.authToken = token;
            if (app.apiClient != null) {
                app.apiClient.setAccessToken(token);
            }
            if (app.chatApiClient != null) {
                app.chatApiClient.setAccessToken(token);
            }
        }
        runWithToken(token, callback);
    }

    /** Runs the action for the token: it hears whether there is one, and gets it. */
    public static void runWithToken(String token, ValueCallback2 action) {
        if (action != null) {
            action.onResult(!TextUtils.isEmpty(token), token);
        }
    }

    /** Hands the stored customer to the callback, which hears whether the token's session has one. */
    public static void loadCustomerProfile(String token, ValueCallback2 callback) {
        Object customer = AppSettings.getCustomer(Realm.getDefaultInstance());
        if (callback != null) {
            callback.onResult(!TextUtils.isEmpty(token) && customer != null, customer);
        }
    }

    // ================================================================ screens

    /**
     * The screen class of a screen name: theme 5 shows "productDetail" as Theme5ProductDetailActivity, the start menu
     * ("LEFT_MENU") as Theme5MainActivity and "TAB_MENU" as Theme5MainTabbarActivity; the other screens are the Common*
     * screens of com.belrito.base.activity; null for another name. The flag is not needed by theme 5.
     */
    public static Class<?> getActivityClass(String screen, boolean fromTheme) {
        if (screen == null) {
            return null;
        }
        switch (screen) {
            case "LEFT_MENU":
                return com.belrito.theme5.activity.Theme5MainActivity.class;
            case "TAB_MENU":
                return com.belrito.theme5.activity.Theme5MainTabbarActivity.class;
            case "productDetail":
                return com.belrito.theme5.activity.Theme5ProductDetailActivity.class;
            case "basket":
                return com.belrito.base.activity.CommonBasketActivity.class;
            case "showPhoto":
                return com.belrito.base.activity.CommonShowPhotoActivity.class;
            case "category":
                return com.belrito.base.activity.CommonCategoryActivity.class;
            case "chooseVariant":
                return com.belrito.base.activity.ChooseVariantActivity.class;
            case "webView":
                return com.belrito.base.activity.CommonShowcaseUrlActivity.class;
            case "chat":
                return com.belrito.base.activity.chat.ChatListScreen.class;
            default:
                return null;
        }
    }

    public static Class<?> getScreenClass(String screen, boolean fromTheme) { return getActivityClass(screen, fromTheme); }
    public static Class<?> getStartActivityClass(String screen, boolean fromTheme) { return getActivityClass(screen, fromTheme); }

    /** An intent for the screen of the name (see getActivityClass), to be started from any context. */
    public static Intent createPageIntent(String screen, boolean fromTheme) {
        Intent intent = new Intent();
        Context context = context();
        Class<?> screenClass = getActivityClass(screen, fromTheme);
        if (context != null && screenClass != null) {
            intent.setComponent(new ComponentName(context, screenClass));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent findMenuByType(String screen, boolean fromTheme) { return createPageIntent(screen, fromTheme); }

    /** The start menu type kept from the initial data (themeConfig.menuType): "LEFT_MENU" or "TAB_MENU". */
    public static String getStartMenuType() {
        String json = preference("initialDataJson");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject theme = new JSONObject(json).optJSONObject("themeConfig");
                String type = theme == null ? null : theme.optString("menuType", null);
                if (!TextUtils.isEmpty(type)) {
                    return type;
                }
            } catch (Exception e) {
                Log.w(TAG, "Unreadable initial data", e);
            }
        }
        return "TAB_MENU";
    }

    public static String getStartScreen() { return getStartMenuType(); }
    public static String getDefaultScreen() { return getStartMenuType(); }

    /**
     * A fragment of the kind (a menu type), with the arguments: "order" and MY_ORDER are CommonOrderFragment, the
     * product lists theme 5's Theme5CategoryFragment, and so on below; null for another kind. The flag and activity
     * are not needed to build it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createFragment(String kind, boolean fromTheme, Activity activity, Bundle args) {
        androidx.fragment.app.Fragment fragment = null;
        if ("order".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonOrderFragment();
        } else if ("PRODUCT".equalsIgnoreCase(kind) || "CATEGORY".equalsIgnoreCase(kind) || "ALL_PRODUCT".equalsIgnoreCase(kind)
                || "FAVORITES".equalsIgnoreCase(kind) || "RECENTLY_VIEWED".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.theme5.fragment.Theme5CategoryFragment();
        } else if ("ALL_COLLECTION".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.AllCollectionType1Fragment();
        } else if ("MY_ACCOUNT".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonProfileFragment();
        } else if ("MY_ORDER".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonOrderFragment();
        } else if ("NOTIFICATION".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonNotificationFragment();
        } else if ("PAGE".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonPageFragment();
        } else if ("BLOG".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonBlogFragment();
        } else if ("URL".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonUrlFragment();
        } else if ("SHOWCASE".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonShowcaseFragment();
        } else if ("GROUP".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonGroupMenuFragment();
        } else if ("MORE_TAB".equalsIgnoreCase(kind)) {
            fragment = new com.belrito.base.fragment.CommonMoreMenuFragment();
        }
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return (T) fragment;
    }

    public static <T> T createFragmentByType(String kind, boolean fromTheme, Activity activity, Bundle args) {
        return createFragment(kind, fromTheme, activity, args);
    }

    /** Restarts the app at its launcher, in a new task. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent().setComponent(new ComponentName(activity.getPackageName(), "com.belrito.SplashActivity"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No launcher to restart", e);
        }
        activity.finish();
    }

    /** Starts the app with the configuration of the live-config screen. */
    public static void startWithConfig(Activity activity, String config) {
        putPreference(KEY_LIVE_CONFIG, config);
        restartApp(activity);
    }

    /** The toolbar's chat button: the chat list. */
    public static void handleToolbarClick(Activity activity) {
        startScreen(activity, createPageIntent("chat", false));
    }

    private static void startScreen(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No screen for " + intent, e);
        }
    }

    // ================================================================ links

    /** Opens the address in the browser or the app that handles it. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startScreen(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the blog of a "/blogs/<handle>[/...]" link of a web page: a loading dialog shows while the storefront's blog
     * of the handle is fetched; then MainThreadDialogCallback dismisses it, opens the blog screen (id: the handle,
     * name: the blog's title) and finishes the activity when finish is set.
     */
    public static void openLink(Uri uri, Activity activity, boolean finish) {
        final String handle = blogHandle(uri);
        if (handle == null || activity == null || BelritoApplication.instance == null) {
            return;
        }
        AlertDialog dialog = createLoadingDialog(activity);
        dialog.show();
        final ValueCallback2 callback = blogCallback(dialog, activity, finish);
        ApiModels.GraphQuery query = ApiModels.buildQuery(queryDirectives(), new app.shopify.BlogQuery(handle));
        BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            Object blog = null;
            if (response instanceof storefront.ApiResponse.ResponseBody) {
                storefront.GraphResponse body = ((storefront.ApiResponse.ResponseBody) response).response;
                blog = body != null && body.data != null ? body.data.get("blog") : null;
            }
            Object title = blog instanceof com.shopify.graphql.support.AbstractResponse ? ((com.shopify.graphql.support.AbstractResponse) blog).get("title") : null;
            callback.onResult(blog != null, handle, title == null ? handle : title.toString());
            return kotlin.Unit.INSTANCE;
        });
    }

    public static void openBlog(Uri uri, Activity activity, boolean finish) { openLink(uri, activity, finish); }
    public static void openBlogLink(Uri uri, Activity activity, Boolean finish) { openLink(uri, activity, Boolean.TRUE.equals(finish)); }
    public static void openUrl(Uri uri, Activity activity, Boolean finish) { openLink(uri, activity, Boolean.TRUE.equals(finish)); }

    /** The blog handle of a link: "news" for ".../blogs/news/an-article". */
    private static String blogHandle(Uri uri) {
        List<String> segments = uri == null ? null : uri.getPathSegments();
        int index = segments == null ? -1 : segments.indexOf("blogs");
        return index >= 0 && index + 1 < segments.size() ? segments.get(index + 1) : null;
    }

    private static ValueCallback2 blogCallback(final AlertDialog dialog, final Activity activity, boolean finish) {
        return new MainThreadDialogCallback(dialog, activity, finish);
    }

    /**
     * Opens a showcase or menu target: a web address in the app's web screen; "search" in the search screen;
     * otherwise the product list (the category screen) of the list layout given as the link ("TYPE1"), for the
     * collection handle given as targetId (all products when null). The title, sort, tags and kind go along as extras.
     */
    public static void openLink(Context context, String link, String title, String targetId, Object sort, Object tags,
                                String kind) {
        Intent intent;
        if (isValidUrl(link)) {
            intent = createPageIntent("webView", false);
            intent.putExtra("url", link);
        } else if ("search".equals(link)) { // the search bar's link: the search screen, as the menu's Search opens it
            intent = new Intent(context, com.belrito.base.activity.IntegrationSearchFilterActivity.class);
        } else {
            intent = createPageIntent("category", false);
            intent.putExtra("type", link);
            intent.putExtra("categoryId", targetId);
        }
        intent.putExtra("title", title);
        intent.putExtra("from", kind);
        if (sort instanceof java.io.Serializable) {
            intent.putExtra("sortKey", (java.io.Serializable) sort);
        }
        if (tags instanceof java.io.Serializable) {
            intent.putExtra("tags", (java.io.Serializable) tags);
        }
        startScreen(context, intent);
    }

    public static void openMenuItem(Context c, String link, String title, String id, Object sort, Object tags, String kind) {
        openLink(c, link, title, id, sort, tags, kind);
    }

    public static void openProductList(Context c, String link, String title, String id, Object sort, Object tags, String kind) {
        openLink(c, link, title, id, sort, tags, kind);
    }

    public static void openScreen(Context c, String link, String title, String id, Object sort, Object tags, String kind) {
        openLink(c, link, title, id, sort, tags, kind);
    }

    /** Opens the category screen with the blog, tags, sort and source in the given intent (a new one when null). */
    public static void openCategory(Context context, String blogId, String blogName, ArrayList tags, SortOption sort,
                                    String source, Intent intent) {
        Intent target = intent != null ? intent : new Intent();
        Intent screen = createPageIntent("category", false);
        target.setComponent(screen.getComponent());
        target.putExtra("blogId", blogId);
        target.putExtra("blogName", blogName);
        if (tags != null) {
            target.putExtra("tags", tags);
        }
        if (sort != null) {
            target.putExtra("sortKey", sort);
        }
        target.putExtra("from", source);
        startScreen(context, target);
    }

    // ================================================================ basket actions

    /**
     * Adds the selected variant (else the only variant of a single-variant product) to the basket, the quantity at
     * least one, tracks it and tells the screens the basket changed. Without a choice among several variants the
     * customer is asked to choose one.
     */
    public static void addToCart(Activity activity, View cartButton, ProductEntity product, Object cartLineItem,
                                 BasketItem selectedVariant, int quantity, View quantityField, Object stateListener,
                                 String source) {
        if (selectedVariant == null && product != null && product.getVariants() != null && product.getVariants().size() > 1) {
            if (activity != null) {
                showToast(activity, activity.getString(com.belrito.R.string.product_detail_choose_variant));
            }
            return;
        }
        if (selectedVariant != null && !selectedVariant.isAvailableForSale()) {
            // A sold-out variant is not added: the customer leaves an e-mail to be told when it is back in stock.
            new BasketDialogHelper(activity).showEmailDialog(selectedVariant, product);
            return;
        }
        String variantKey = selectedVariant != null ? getVariantKey(selectedVariant.getId())
                : product != null ? toBasketVariant(product.getId()) : null;
        if (TextUtils.isEmpty(variantKey) || BelritoApplication.instance == null) {
            return;
        }
        BelritoApplication.instance.addToBasket(variantKey, Math.max(1, quantity));
        AnalyticsTracker.getInstance().trackAddToCart(product, selectedVariant != null ? selectedVariant
                : product.getVariants().get(0), Math.max(1, quantity), source);
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.BasketChangedEvent());
        if (cartButton != null) {
            cartButton.setEnabled(true);
        }
        Log.i(TAG, "Added " + variantKey + " from " + source);
    }

    /** The quick-add choice of a product: its variant screen. */
    public static void showOptionsDialog(Context context, ProductEntity product, int position, String[] pages,
                                         String showcaseId) {
        if (product == null) {
            return;
        }
        Intent intent = createPageIntent("chooseVariant", false);
        intent.putExtra("productId", product.getId());
        intent.putExtra("position", position);
        intent.putExtra("from", showcaseId);
        startScreen(context, intent);
    }

    public static void handleItemClick(Context context, ProductEntity item, int position, String[] pages, String source) {
        showOptionsDialog(context, item, position, pages, source);
    }

    /** Asks to be told when the variant is back in stock; kept until the shop's service takes it. */
    public static void submitRequest(Activity activity, BasketItem variant, ProductEntity product, boolean notify) {
        String email = preference("email");
        if (variant == null || TextUtils.isEmpty(email)) {
            return;
        }
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            java.util.Set<String> requests = new java.util.HashSet<>(prefs.getStringSet("stockRequests", Collections.emptySet()));
            requests.add(email + "|" + variant.getId());
            prefs.edit().putStringSet("stockRequests", requests).apply();
        }
        if (notify && activity != null) {
            showToast(activity, product != null ? product.getTitle() : variant.getTitle());
        }
    }

    // ================================================================ dialogs, messages, keyboard

    /** A dialog with a spinner that the caller shows and dismisses. */
    public static AlertDialog createLoadingDialog(Context context) {
        ProgressBar spinner = new ProgressBar(context);
        int padding = dpToPx(context, 24);
        spinner.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(context).setView(spinner).setCancelable(false).create();
    }

    public static AlertDialog createProgressDialog(Context context) { return createLoadingDialog(context); }
    public static AlertDialog buildLoadingDialog(Context context) { return createLoadingDialog(context); }

    /** Asks whether to leave; yes closes the app's screens. */
    public static void confirmExit(Context context) {
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(resourceText(activity, "exit_message", "Exit?"))
                .setPositiveButton(resourceText(activity, "button_title_ok", "OK"), (dialog, which) -> activity.finishAffinity())
                .setNegativeButton(resourceText(activity, "button_title_cancel", "Cancel"), null)
                .show();
    }

    public static void exitApp(Activity activity) { confirmExit(activity); }

    private static String resourceText(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : fallback;
    }

    /** The text of the rating prompt. */
    public static String getRatingString() {
        Context context = context();
        return context == null ? "" : resourceText(context, "rate_app_message", "Rate this app");
    }

    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void notifyUser(Context context, String message) { showToast(context, message); }

    /** Offers the apps that can call the number; then runs, when given, after. */
    public static void showChooser(Activity activity, Runnable then, String phone) {
        if (activity != null && !TextUtils.isEmpty(phone)) {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startScreen(activity, Intent.createChooser(dial, phone));
        }
        if (then != null) {
            then.run();
        }
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            if (view != null) {
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    public static void showSoftKeyboard(Activity activity) { showKeyboard(activity); }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Refreshes the session state the screens draw from: the login state from the stored customer. */
    public static void refreshState() {
        BelritoApplication app = BelritoApplication.instance;
        if (app != null) {
            app.setLoggedIn(AppSettings.getCustomer(Realm.getDefaultInstance()) != null);
        }
    }

    /** Saves the picture to the gallery, then runs onSaved. */
    public static void saveBitmap(Context context, Bitmap bitmap, Runnable onSaved) throws java.io.IOException {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new java.io.IOException("The gallery took no picture");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new java.io.IOException("The gallery took no picture");
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (onSaved != null) {
            onSaved.run();
        }
    }
}
