package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.BelritoTextView;

import analytics2.AppUtils;
import io.realm.Realm;
import io.realm.RealmObject;
import model.FeatureFlags;
import model.MenuItem;
import res.StringIds;

/**
 * The page of the MORE_TAB tab of the tab-bar home: the menu items under the more tab, and, when the shop offers
 * a choice of language or currency, a row that opens the language and currency screen (its result, request 900,
 * is handled by the home screen).
 */
public class CommonMoreMenuFragment extends CommonGroupMenuFragment {

    /** Marks the language and currency row among the rows. */
    public static final String LANGUAGE_AND_CURRENCY_ROW = "languageAndCurrency";
    public static final int REQUEST_CODE = 900;
    public static final String LANGUAGE_AND_CURRENCY_SCREEN = "com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity";

    @Override
    public void loadRows() {
        groupId = findMoreTabId();
        super.loadRows();
        if (FeatureFlags.isLanguageSelectionEnabled() || FeatureFlags.isMultiLanguageEnabled()
                || FeatureFlags.isShopneyMultiCurrencyEnabled() || AppUtils.isMultiCurrencyEnabled()
                || AppUtils.isMultiStoreEnabled() || BelritoApplication.instance.currencySelectorEnabled) {
            rows.add(LANGUAGE_AND_CURRENCY_ROW);
        }
    }

    /** The id of the MORE_TAB item: from the host's menu, else from the stored menu. */
    private String findMoreTabId() {
        Activity activity = getHostActivity();
        if (activity instanceof ThemeBaseActivity) {
            for (Object item : ((ThemeBaseActivity) activity).menuItems) {
                if (item instanceof MenuItem && RealmObject.isValid((MenuItem) item)
                        && "MORE_TAB".equals(((MenuItem) item).getType())) {
                    return ((MenuItem) item).getId();
                }
            }
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            for (MenuItem item : realm.where(MenuItem.class).findAll()) {
                if (RealmObject.isValid(item) && "MORE_TAB".equals(item.getType())) {
                    return item.getId();
                }
            }
        } finally {
            realm.close();
        }
        return null;
    }

    @Override
    public void onRowClick(Object row) {
        if (LANGUAGE_AND_CURRENCY_ROW.equals(row)) {
            Activity activity = getHostActivity();
            if (activity != null) {
                // Named by class, like AppUtils' screens, so that the tab-bar home builds apart from that screen.
                Intent intent = new Intent().setClassName(activity, LANGUAGE_AND_CURRENCY_SCREEN);
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
            return;
        }
        super.onRowClick(row);
    }

    /** The settings row reads like the drawer's: "English, USD | change". */
    @Override
    public void bindOtherRow(Object row, BelritoTextView titleView, ImageView iconView) {
        if (!LANGUAGE_AND_CURRENCY_ROW.equals(row)) {
            return;
        }
        String currencyCode = "";
        if (BelritoApplication.instance.getSelectedCurrency() != null) {
            currencyCode = BelritoApplication.instance.getSelectedCurrency().currencyCode;
        }
        if (!AppUtils.isMultiCurrencyEnabled() && FeatureFlags.isShopneyMultiCurrencyEnabled()) {
            currencyCode = FeatureFlags.getShopneyCurrencyCode();
        }
        String language = AppUtils.formatLanguageName(AppUtils.getLanguageName(titleView.getContext()));
        titleView.setText(language + (TextUtils.isEmpty(currencyCode) ? "" : ", " + currencyCode) + " | "
                + titleView.getContext().getString(StringIds.multi_currency_text_change));
    }
}
