/*
 * Runs one of four UI actions on a held target object, picked by the integer type fixed at
 * construction. Type 0 shows a gift-card-empty warning on a basket activity. Type 1 builds the
 * whole choose-address screen. Type 2 sends back on a product customization activity, and any
 * other value calls an ActionCallback with two nulls. The target is stored as Object and cast
 * inside each case, so the creator must pair type and target class correctly or run throws
 * ClassCastException. Case 1 inflates the layout, binds view fields and wires listeners. It reads
 * settings from the default Realm and, for checkout with local pickup on, loads the checkout page
 * in a WebView created in code and fetches delivery options.
 */
package app.listeners2;

import android.view.View;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.HashMap;
import java.util.Objects;

import alerts.DismissRunnable;
import app.shopify.ShopifyApi;
import base.R;
import callbacks.ActionCallback;
import models.AddressEntity;
import model.FontStyle;
import navigation.BackNavClickListener;
import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;

public final class ActivityInitRunnable implements Runnable {

    /**
     * Selects the branch in run; any value other than 0, 1 or 2 falls through to the
     * ActionCallback branch.
     */
    public final int type;

    /**
     * The object acted on; the class it must have depends on type, since each case casts it
     * without checking.
     */
    public final Object target;

    public ActivityInitRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                boolean basketOpen = CommonBasketActivity.isOpen;
                // A null basket target fails here with NullPointerException, before any dialog
                // helper or string lookup happens.
                Objects.requireNonNull(commonBasketActivity);
                BasketDialogHelper basketDialogHelper = new BasketDialogHelper(commonBasketActivity);
                // The message and the uppercased OK label are resolved from resources first, then
                // handed to showWarningAlert together with a DismissRunnable in mode 2 and a false
                // flag.
                String string = commonBasketActivity.getString(R.string.application_alert_message_gift_card_empty);
                String upperCase = commonBasketActivity.getString(R.string.button_title_ok).toUpperCase();
                DismissRunnable dismissRunnable = new DismissRunnable(commonBasketActivity, 2);
                basketDialogHelper.showWarningAlert(string, upperCase, dismissRunnable, false);
                return;
            case 1:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                int chooseAddressRequestCode = CommonChooseAdressActivity.REQUEST_CODE;
                // setContentView must come before every findViewById below; without it the lookups
                // return null and the later calls on the bound fields throw.
                commonChooseAdressActivity.setContentView(R.layout.activity_choose_address);
                commonChooseAdressActivity.prepareLayout();
                commonChooseAdressActivity.pickupAndShippingSectionRootLy = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.pickupAndShippingSectionRootLy);
                commonChooseAdressActivity.pickUpListRootLy = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.pickUpListRootLy);
                commonChooseAdressActivity.sectionShippingLy = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.sectionShippingLy);
                commonChooseAdressActivity.sectionPickUpLy = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.sectionPickUpLy);
                commonChooseAdressActivity.pickUpListRv = (RecyclerView) commonChooseAdressActivity.findViewById(R.id.pickUpListRv);
                commonChooseAdressActivity.sectionShippingIv = (ImageView) commonChooseAdressActivity.findViewById(R.id.sectionShippingIv);
                commonChooseAdressActivity.sectionPickupIv = (ImageView) commonChooseAdressActivity.findViewById(R.id.sectionPickupIv);
                commonChooseAdressActivity.sectionShippingTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.sectionShippingTv);
                commonChooseAdressActivity.sectionPickupTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.sectionPickupTv);
                // Both section labels, shipping and pickup, get the medium font resolved from
                // FontStyle.MEDIUM.
                BelritoTextView belritoTextView = commonChooseAdressActivity.sectionShippingTv;
                FontStyle fontStyle = FontStyle.MEDIUM;
                belritoTextView.applyFont(commonChooseAdressActivity, AppUtils.getFontForStyle(commonChooseAdressActivity, fontStyle.toString()));
                commonChooseAdressActivity.sectionPickupTv.applyFont(commonChooseAdressActivity, AppUtils.getFontForStyle(commonChooseAdressActivity, fontStyle.toString()));
                commonChooseAdressActivity.addressRecycler = (RecyclerView) commonChooseAdressActivity.findViewById(R.id.address_recycler);
                commonChooseAdressActivity.addNewLy = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.add_new);
                commonChooseAdressActivity.backIv = (ImageView) commonChooseAdressActivity.findViewById(R.id.backIv);
                commonChooseAdressActivity.nextBtn = (BelritoButton) commonChooseAdressActivity.findViewById(R.id.nextBtn);
                commonChooseAdressActivity.addAddressTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.add_address_tv);
                commonChooseAdressActivity.titleTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.titleTv);
                commonChooseAdressActivity.scrollView = (NestedScrollView) commonChooseAdressActivity.findViewById(R.id.scrollView);
                commonChooseAdressActivity.progressBar = (ShopneyProgressBar) commonChooseAdressActivity.findViewById(R.id.progressBar);
                commonChooseAdressActivity.tabBar = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.tab_bar);
                commonChooseAdressActivity.shippingTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.shippingTv);
                commonChooseAdressActivity.paymentTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.paymentTv);
                commonChooseAdressActivity.reviewTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.reviewTv);
                commonChooseAdressActivity.paymentLayout = (RelativeLayout) commonChooseAdressActivity.findViewById(R.id.payment_layout);
                commonChooseAdressActivity.shippingLogo = (ImageView) commonChooseAdressActivity.findViewById(R.id.shipping_logo);
                // The title depends on isShippingAddress: the shipping title is shown as stored,
                // while the billing title is uppercased.
                if (commonChooseAdressActivity.isShippingAddress()) {
                    commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(R.string.checkout_header_title_address_shipping_info));
                } else {
                    commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(R.string.checkout_header_title_address_billing_info).toUpperCase());
                }
                // With no extras, from is not read here and the screen goes on with the full
                // checkout setup below.
                Bundle extras = commonChooseAdressActivity.getIntent().getExtras();
                if (extras != null) {
                    commonChooseAdressActivity.from = extras.getString("from");
                    // Entry from "review" or "MY_ACCOUNT" means the screen is used outside the
                    // checkout steps: the next button and tab bar are hidden and the scroll view
                    // loses all its margins.
                    if (commonChooseAdressActivity.from != null && ("review".equals(commonChooseAdressActivity.from) || "MY_ACCOUNT".equals(commonChooseAdressActivity.from))) {
                        commonChooseAdressActivity.nextBtn.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commonChooseAdressActivity.scrollView.getLayoutParams();
                        // All four margins of the scroll view are set to zero once the next button
                        // is gone.
                        layoutParams.setMargins(0, 0, 0, 0);
                        commonChooseAdressActivity.scrollView.setLayoutParams(layoutParams);
                        commonChooseAdressActivity.backIv.setOnClickListener(new BackNavClickListener(commonChooseAdressActivity, 1));
                        commonChooseAdressActivity.tabBar.setVisibility(View.GONE);
                        // For MY_ACCOUNT the title set above is replaced with the address-book
                        // title.
                        if (commonChooseAdressActivity.from.equals("MY_ACCOUNT")) {
                            commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(R.string.my_profile_action_button_title_address_book));
                        }
                    }
                    // The address_list analytics event is logged only for MY_ACCOUNT entry, with
                    // no parameters.
                    if ("MY_ACCOUNT".equals(commonChooseAdressActivity.from)) {
                        AnalyticsTracker2.getInstance().logEvent("address_list", null);
                    }
                }
                // Nested scrolling is turned off so the address list scrolls together with the
                // enclosing NestedScrollView instead of on its own.
                commonChooseAdressActivity.addressRecycler.setNestedScrollingEnabled(false);
                // The default font goes to the add-address label; the medium font goes to the
                // title and the next button.
                int defaultFont = AppUtils.getFontForStyle(commonChooseAdressActivity, FontStyle.DEFAULT.toString());
                int mediumFont = AppUtils.getFontForStyle(commonChooseAdressActivity, fontStyle.toString());
                commonChooseAdressActivity.titleTv.applyFont(commonChooseAdressActivity, mediumFont);
                commonChooseAdressActivity.addAddressTv.applyFont(commonChooseAdressActivity, defaultFont);
                commonChooseAdressActivity.nextBtn.applyFont(commonChooseAdressActivity, mediumFont);
                commonChooseAdressActivity.nextBtn.setSpacing(0.075f);
                // The next button takes its text and background colours from the app theme through
                // AppUtils.
                commonChooseAdressActivity.nextBtn.setTextColor(AppUtils.getButtonTextColor());
                AppUtils.applyButtonColor(commonChooseAdressActivity.nextBtn, AppUtils.getThemeColor());
                commonChooseAdressActivity.addNewLy.setOnClickListener(new AddAddressClickListener(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.nextBtn.setOnClickListener(new SwitchClickListener(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.backIv.setOnClickListener(new BackOrQuickAddClickListener(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.addNewLy.setVisibility(View.GONE);
                int tabFont = AppUtils.getFontForStyle(commonChooseAdressActivity, fontStyle.toString());
                commonChooseAdressActivity.shippingTv.applyFont(commonChooseAdressActivity, tabFont);
                commonChooseAdressActivity.paymentTv.applyFont(commonChooseAdressActivity, tabFont);
                commonChooseAdressActivity.reviewTv.applyFont(commonChooseAdressActivity, tabFont);
                commonChooseAdressActivity.titleTv.applyFont(commonChooseAdressActivity, tabFont);
                int themeColor = AppUtils.getThemeColor();
                // For a billing address the first tab switches to the billing icon and the
                // uppercased billing label.
                if (!commonChooseAdressActivity.isShippingAddress()) {
                    commonChooseAdressActivity.shippingLogo.setImageDrawable(commonChooseAdressActivity.getResources().getDrawable(R.drawable.checkout_billing, commonChooseAdressActivity.getTheme()));
                    commonChooseAdressActivity.shippingTv.setText(commonChooseAdressActivity.getString(R.string.checkout_title_billing).toUpperCase());
                }
                // The first tab icon is tinted with the theme colour in SRC_ATOP mode, so the
                // colour covers only the drawable's opaque pixels; its label gets the same colour.
                commonChooseAdressActivity.shippingLogo.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                commonChooseAdressActivity.shippingTv.setTextColor(themeColor);
                // Move the payment tab to the end of the tab bar
                io.realm.Realm settingsRealm = io.realm.Realm.getDefaultInstance();
                // The Realm instance is closed right after the flag is read, so nothing from it is
                // kept.
                boolean paymentFirst = AppSettings.getSettings(settingsRealm).isPaymentFirst();
                settingsRealm.close();
                // Removing the payment view and re-adding it at getChildCount() puts it last: with
                // children A, P, C, P is removed leaving two, then added at index 2, giving A, C,
                // P.
                if (!paymentFirst) {
                    commonChooseAdressActivity.tabBar.removeView(commonChooseAdressActivity.paymentLayout);
                    LinearLayout linearLayout = commonChooseAdressActivity.tabBar;
                    linearLayout.addView(commonChooseAdressActivity.paymentLayout, linearLayout.getChildCount());
                }
                // The address list is refreshed for every entry path, before the pickup section is
                // decided.
                commonChooseAdressActivity.refreshAddressList();
                // The pickup versus shipping switch is considered only in checkout: from is null
                // or any value other than MY_ACCOUNT and review.
                if (commonChooseAdressActivity.from == null || (!"MY_ACCOUNT".equals(commonChooseAdressActivity.from) && !"review".equals(commonChooseAdressActivity.from))) {
                    io.realm.Realm pickupRealm = io.realm.Realm.getDefaultInstance();
                    boolean localPickupEnabled = AppSettings.getSettings(pickupRealm).isLocalPickupEnabled();
                    pickupRealm.close();
                    // Both the local pickup setting and a shipping address are needed; disabled
                    // pickup or a billing address hides the section below.
                    if (localPickupEnabled && commonChooseAdressActivity.isShippingAddress()) {
                        // The WebView has JavaScript and DOM storage enabled, and
                        // AddressWebViewClient set as its client before any URL is loaded.
                        commonChooseAdressActivity.webView = new WebView(commonChooseAdressActivity);
                        commonChooseAdressActivity.webView.getSettings().setJavaScriptEnabled(true);
                        commonChooseAdressActivity.webView.getSettings().setDomStorageEnabled(true);
                        // The step parameter is appended to the checkout web URL with an
                        // ampersand.
                        String checkoutUrl = BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information";
                        commonChooseAdressActivity.webView.setWebViewClient(new AddressWebViewClient(commonChooseAdressActivity));
                        // The user is read from a fresh Realm instance; a missing user or an empty
                        // token both count as a guest.
                        io.realm.Realm userRealm = io.realm.Realm.getDefaultInstance();
                        AddressEntity user = AppSettings.getUser(userRealm);
                        String userAccessToken = user == null ? null : user.getAccessToken();
                        userRealm.close();
                        // For a guest, all stored cookies are removed and flushed before the
                        // checkout page loads.
                        if (TextUtils.isEmpty(userAccessToken)) {
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                            commonChooseAdressActivity.webView.loadUrl(checkoutUrl);
                        } else {
                            String accessToken = userAccessToken;
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("X-Shopify-Customer-Access-Token", accessToken);
                            commonChooseAdressActivity.webView.loadUrl(checkoutUrl, hashMap);
                        }
                        commonChooseAdressActivity.pickupAndShippingSectionRootLy.setVisibility(View.VISIBLE);
                        // The pickup list starts hidden; it gets a vertical layout manager and a
                        // LocalPickUpAdapter built with a null list and the WebView, and
                        // fetchDeliveryOptions reports to DeliveryOptionsCallback.
                        commonChooseAdressActivity.pickUpListRv.setVisibility(View.GONE);
                        commonChooseAdressActivity.pickUpListRv.setLayoutManager(new LinearLayoutManager(commonChooseAdressActivity));
                        commonChooseAdressActivity.pickUpListRv.setAdapter(new LocalPickUpAdapter(commonChooseAdressActivity, null, commonChooseAdressActivity.webView));
                        ShopifyApi.fetchDeliveryOptions(commonChooseAdressActivity, new DeliveryOptionsCallback(commonChooseAdressActivity));
                        // A deliveryType of 0 shows the address scroll view and selects the
                        // shipping section; any other value shows the pickup list and selects the
                        // pickup section.
                        if (BelritoApplication.instance.deliveryType == 0) {
                            commonChooseAdressActivity.scrollView.setVisibility(View.VISIBLE);
                            commonChooseAdressActivity.pickUpListRootLy.setVisibility(View.GONE);
                            commonChooseAdressActivity.selectSection(commonChooseAdressActivity.sectionShippingIv, commonChooseAdressActivity.sectionShippingTv);
                            commonChooseAdressActivity.deselectSection(commonChooseAdressActivity.sectionPickupIv, commonChooseAdressActivity.sectionPickupTv);
                        } else {
                            commonChooseAdressActivity.scrollView.setVisibility(View.GONE);
                            commonChooseAdressActivity.pickUpListRootLy.setVisibility(View.VISIBLE);
                            commonChooseAdressActivity.selectSection(commonChooseAdressActivity.sectionPickupIv, commonChooseAdressActivity.sectionPickupTv);
                            commonChooseAdressActivity.deselectSection(commonChooseAdressActivity.sectionShippingIv, commonChooseAdressActivity.sectionShippingTv);
                        }
                        // Tapping either section header switches between the two sections through
                        // its own listener.
                        commonChooseAdressActivity.sectionShippingLy.setOnClickListener(new SwitchActionClickListener(commonChooseAdressActivity, 0));
                        commonChooseAdressActivity.sectionPickUpLy.setOnClickListener(new PickupSectionClickListener(commonChooseAdressActivity, 0));
                        return;
                    }
                    commonChooseAdressActivity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                    return;
                }
                // Reached for review and MY_ACCOUNT entries, which never show the pickup section.
                commonChooseAdressActivity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                return;
            case 2:
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                return;
            default:
                ((ActionCallback) this.target).onResult(null, null);
                return;
        }
    }
}
