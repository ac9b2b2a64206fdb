/*
 * Loads the loyalty page in a web view: onCreateView turns on JavaScript and DOM storage, then
 * asks ShopManager for the LoyaltyLion credentials. Its callback builds the page from the customer
 * stored in Realm and from the token, date and signature held on BelritoApplication.instance. It
 * then hands the result to a LocalPickUpTask run on the UI thread.
 */
package com.belrito.base.fragment.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;

import analytics2.AppSettings;
import app.shopify.ResponseCallback;
import app.shopify.ShopManager;
import app.ui.callbacks.LocalPickUpTask;
import io.realm.Realm;
import models.AddressEntity;

/**
 * The LoyaltyLion loyalty page of the signed-in customer: the backend gives the customer's LoyaltyLion
 * token, the signature and the date it signed, and the page that starts the LoyaltyLion widget with them is loaded
 * in a web view.
 */
public class LoyaltyLionFragment extends BaseFragment {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_lion, container, false);
        webView = view.findViewById(R.id.loyaltyWebView);
        // The page is made of script tags that load and start the widget, so nothing shows with
        // JavaScript off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        ShopManager.fetchLoyaltyLionCredentials(new ResponseCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                // The response can arrive after the fragment has left its activity; then there is
                // nothing to run on and the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The page is built only on success, on the callback's thread; on failure the task
                // gets a null argument array.
                getActivity().runOnUiThread(new LocalPickUpTask(LoyaltyLionFragment.this, success,
                        success ? new Object[]{buildLoyaltyHtml()} : null, 1));
            }
        });
        return view;
    }

    /** The page body that starts the LoyaltyLion widget for the customer. */
    public String buildLoyaltyHtml() {
        // The Realm instance is opened and closed within this call; a missing customer gives an
        // empty id and email.
        Realm realm = Realm.getDefaultInstance();
        AddressEntity customer = AppSettings.getCustomer(realm);
        String id = customer != null ? customer.getShopifyId() : "";
        String email = customer != null ? customer.getEmail() : "";
        realm.close();
        return "<div data-lion-integrated-page></div>"
                + "<script src=\"https://sdk.loyaltylion.net/static/2/loader.js\"></script>"
                + "<script>loyaltylion.init({token:'" + escape(BelritoApplication.instance.loyaltyToken) + "',"
                + "customer:{id:'" + escape(id) + "',email:'" + escape(email) + "'},"
                + "auth:{date:'" + escape(BelritoApplication.instance.loyaltyDate) + "',token:'"
                + escape(BelritoApplication.instance.loyaltySignature) + "'}});</script>";
    }

    /**
     * Makes text fit inside a single-quoted JavaScript string. Null becomes empty. Backslashes are
     * doubled first and only then does each quote get a backslash, so the backslash added before a
     * quote is not doubled again; it's becomes it\'s.
     */
    private static String escape(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("'", "\\'");
    }
}
