package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppUtils;
import app.listeners2.ClickHandler2;
import app.listeners2.MultiClickListener;
import app.listeners2.SettingsClickListener;
import app.listeners2.ViewClickHandler;
import model.FeatureFlags;
import model.LanguageOption;

/**
 * The language and currency screen (started for result 900 by the home screens). It shows the app's language
 * and currency; a tap on either lists the shop's options to pick one from (the list's button takes the pick:
 * {@link #confirmSelection()}), and the save button (SettingsClickListener, mode 1) stores what changed and
 * returns it: "languageCode", "currencyCode" (the chosen currency, Shopify multi-currency),
 * "shopneyMCSelectedCurrencyCode" (the chosen code, the app's own multi-currency), "multiStoreSelectedStore".
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    /** The language the app shows now, and the one picked here (language codes, e.g. "en"). */
    public String currentLanguage = "";
    public String selectedLanguage = "";
    /** The currency picked here: as a currency (Shopify multi-currency) and as a code (the app's own). */
    public BelritoApplication.CurrencyOption selectedCurrency;
    public String selectedCurrencyCode = "";
    /** The store picked here; null keeps the current store. */
    public String selectedStore;

    public BelritoTextView languageValue;
    public BelritoTextView currencyValue;
    public final List<LanguageOption> languages = new ArrayList<>();
    public final List<String> currencyCodes = new ArrayList<>();

    /** The open list of options: languages or currencies, until its button takes the pick. */
    private AlertDialog optionsDialog;
    private ListView optionsList;
    private boolean choosingLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_and_currency);
        languageValue = findViewById(R.id.languageValueTv);
        currencyValue = findViewById(R.id.currencyValueTv);
        loadLanguages();
        loadCurrencies();

        currentLanguage = FeatureFlags.getLanguageCode();
        selectedLanguage = currentLanguage;
        selectedCurrency = BelritoApplication.instance.getCurrency();
        selectedCurrencyCode = FeatureFlags.getCurrencyCode();

        View languageRow = findViewById(R.id.languageLy);
        View currencyRow = findViewById(R.id.currencyLy);
        languageRow.setVisibility(FeatureFlags.isMultiLanguageEnabled() || FeatureFlags.isLanguageSelectionEnabled()
                ? View.VISIBLE : View.GONE);
        currencyRow.setVisibility(AppUtils.isShopifyMultiCurrency() || FeatureFlags.isMultiCurrencyEnabled()
                ? View.VISIBLE : View.GONE);
        languageRow.setOnClickListener(new ClickHandler2(this, 1));
        currencyRow.setOnClickListener(new MultiClickListener(this, 1));
        BelritoButton saveButton = findViewById(R.id.saveBtn);
        saveButton.setOnClickListener(new SettingsClickListener(this, 1));
        showSelection();
    }

    /** The shop's languages (FeatureFlags.getLanguages: the multi-language settings', else the store's active ones). */
    private void loadLanguages() {
        languages.addAll(FeatureFlags.getLanguages());
    }

    /** The shop's currencies, from the initial data the start kept (appConfig.currencyConfig.currencies). */
    private void loadCurrencies() {
        String json = BelritoApplication.instance.preferences.getString("initialDataJson", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject appConfig = new JSONObject(json).optJSONObject("appConfig");
                JSONObject currencyConfig = appConfig != null ? appConfig.optJSONObject("currencyConfig") : null;
                JSONArray codes = currencyConfig != null ? currencyConfig.optJSONArray("currencies") : null;
                for (int i = 0; codes != null && i < codes.length(); i++) {
                    if (!TextUtils.isEmpty(codes.optString(i)) && !currencyCodes.contains(codes.optString(i))) {
                        currencyCodes.add(codes.optString(i));
                    }
                }
            } catch (Exception e) {
                // Unreadable initial data: only the shop's own currency is offered.
            }
        }
        String shopCurrency = BelritoApplication.instance.getShopCurrency().code;
        if (currencyCodes.isEmpty() && !TextUtils.isEmpty(shopCurrency)) {
            currencyCodes.add(shopCurrency);
        }
    }

    /** Shows the picked language (by name) and currency in their rows. */
    private void showSelection() {
        String languageName = selectedLanguage;
        for (LanguageOption language : languages) {
            if (language.getCode() != null && language.getCode().equalsIgnoreCase(selectedLanguage)) {
                languageName = language.getName();
            }
        }
        languageValue.setText(languageName);
        currencyValue.setText(AppUtils.isShopifyMultiCurrency()
                ? (selectedCurrency != null ? selectedCurrency.code : "") : selectedCurrencyCode);
    }

    public void showLanguageOptions() {
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < languages.size(); i++) {
            names.add(languages.get(i).getName());
            if (languages.get(i).getCode() != null && languages.get(i).getCode().equalsIgnoreCase(selectedLanguage)) {
                checked = i;
            }
        }
        showOptions(names, checked, true);
    }

    public void showCurrencyOptions() {
        String current = AppUtils.isShopifyMultiCurrency() ? (selectedCurrency != null ? selectedCurrency.code : null)
                : selectedCurrencyCode;
        showOptions(currencyCodes, currencyCodes.indexOf(current), false);
    }

    private void showOptions(List<String> options, int checked, boolean language) {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_choose_option, null, false);
        optionsList = content.findViewById(R.id.optionList);
        optionsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, options));
        optionsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checked >= 0) {
            optionsList.setItemChecked(checked, true);
        }
        content.findViewById(R.id.optionConfirmBtn).setOnClickListener(new ViewClickHandler(this, 1));
        choosingLanguage = language;
        optionsDialog = new AlertDialog.Builder(this).setView(content).create();
        optionsDialog.show();
    }

    /** Takes the option picked in the open list as the language or the currency, and closes the list. */
    public void confirmSelection() {
        if (optionsList == null) {
            return;
        }
        int position = optionsList.getCheckedItemPosition();
        if (choosingLanguage && position >= 0 && position < languages.size()) {
            selectedLanguage = languages.get(position).getCode();
        } else if (!choosingLanguage && position >= 0 && position < currencyCodes.size()) {
            String code = currencyCodes.get(position);
            selectedCurrencyCode = code;
            if (selectedCurrency == null || !code.equals(selectedCurrency.code)) {
                selectedCurrency = new BelritoApplication.CurrencyOption(code, null);
            }
        }
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        optionsDialog = null;
        optionsList = null;
        showSelection();
    }
}
