/*
 * Runs the shipping step of checkout. onCreateView binds the form, fills it from the application's
 * selected address, and wires the country picker, the shipping-rate picker and the continue
 * button. proceed checks six required fields. In the address book (screen MY_ACCOUNT) it then
 * saves the address to the customer only. Otherwise it sends a shipping-address mutation for the
 * current checkout and, for a signed-in customer with a token, also saves the address to the
 * customer. A chosen rate returns through onActivityResult and is applied with selectShippingRate.
 * The host must be CommonCheckoutActivity, whose screen and progressLayout are read.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.view.BelritoButton;
import com.hbb20.CountryCodePicker;

import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import io.realm.Realm;
import models.AddressEntity;
import analytics2.BasketDialogHelper;
import app.listeners2.ClickHandler;
import app.listeners2.ShippingPickerCallbacks;
import app.model.CountryRequest;
import app.shopify.ResultCallback;
import app.shopify.ShippingAddressMutation;
import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;
import app.ui.callbacks.EmailUpdateTask;
import app.ui.callbacks.FragmentClickListener;
import app.ui.callbacks.ShippingOrderCallback;
import app.ui.callbacks.ShippingResultHandler;
import app.ui.callbacks.ShippingWebClient;
import storefront.ApiModels;

/**
 * The shipping step of the native checkout: the address form (an empty field is refused), the
 * country picker, the shipping charges and the shipping rate chosen for the checkout.
 */
public class CommonShippingFragment extends BaseFragment {
    /**
     * Request code of the rate picker; its answer is taken only when it comes back with result
     * code 500.
     */
    public static final int REQUEST_CODE = 600;
    public static int V;
    public static int clinitTrigger;

    public View formView;
    public View placeholderView;
    public View firstLayout;
    public View secondLayout;
    public RecyclerView firstList;
    public RecyclerView secondList;
    public RecyclerView.Adapter firstAdapter;
    public RecyclerView.Adapter secondAdapter;
    public EditText firstInput;
    public EditText secondInput;
    public String firstValue = "";
    public String secondValue = "";
    public CommonCheckoutActivity checkoutActivity;
    public ApiModels.Address shippingAddress;
    public AddressForm addressForm = new AddressForm();
    public RecyclerView pickupRecyclerView;
    public EditText stateEditText;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText address1Input;
    public EditText cityInput;
    public EditText zipInput;
    public EditText phoneInput;
    public EditText emailInput;
    public boolean emailUpdated;
    public BelritoButton continueButton;
    public BelritoButton actionButton;
    public WebView webView;
    public View webLayout;
    public TextView shippingChargesText;
    public CountryCodePicker countryPicker;
    public TextView countryText;
    /**
     * Empty until onCreateView reads the picker's default country; later changes reach the
     * fragment through ShippingPickerCallbacks.
     */
    public String countryCode = "";
    public String countryName = "";
    /**
     * The request of the country last chosen, kept by loadCountry.
     */
    public CountryRequest countryRequest;

    /** The form's state kept while an address is being written. */
    public static class AddressForm {
        /**
         * Starts empty, meaning no address id is pending.
         */
        public String pendingAddressId = "";
    }

    /** The result of the e-mail change of the checkout, handed to the UI thread. */
    public static class EmailChangeCallback implements ResultCallback, ValueCallback2 {
        public final CommonShippingFragment fragment;

        public EmailChangeCallback(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            // Once the fragment is detached the outcome is dropped; otherwise EmailUpdateTask runs
            // on the UI thread with the success flag and args.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new EmailUpdateTask(this, success, args));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        // The cast throws if the host is any other activity, since proceed relies on this host's
        // screen and progressLayout.
        checkoutActivity = (CommonCheckoutActivity) getActivity();
        formView = view.findViewById(R.id.shippingFormLy);
        placeholderView = view.findViewById(R.id.shippingPlaceholderLy);
        firstLayout = view.findViewById(R.id.shippingFirstLy);
        secondLayout = view.findViewById(R.id.shippingSecondLy);
        firstList = view.findViewById(R.id.shippingFirstRv);
        secondList = view.findViewById(R.id.shippingSecondRv);
        firstInput = view.findViewById(R.id.shippingFirstEt);
        secondInput = view.findViewById(R.id.shippingSecondEt);
        pickupRecyclerView = view.findViewById(R.id.shippingPickupRv);
        firstNameInput = view.findViewById(R.id.shippingFirstNameEt);
        lastNameInput = view.findViewById(R.id.shippingLastNameEt);
        address1Input = view.findViewById(R.id.shippingAddressEt);
        cityInput = view.findViewById(R.id.shippingCityEt);
        zipInput = view.findViewById(R.id.shippingZipEt);
        phoneInput = view.findViewById(R.id.shippingPhoneEt);
        emailInput = view.findViewById(R.id.shippingEmailEt);
        stateEditText = view.findViewById(R.id.shippingStateEt);
        countryPicker = view.findViewById(R.id.shippingCountryPicker);
        countryText = view.findViewById(R.id.shippingCountryTv);
        shippingChargesText = view.findViewById(R.id.shippingChargesTv);
        webView = view.findViewById(R.id.shippingWebView);
        webLayout = view.findViewById(R.id.shippingWebLy);
        continueButton = view.findViewById(R.id.shippingContinueBtn);
        // actionButton refers to the same view as continueButton, so enabling or disabling either
        // one changes the one button.
        actionButton = continueButton;

        firstList.setLayoutManager(new LinearLayoutManager(getContext()));
        secondList.setLayoutManager(new LinearLayoutManager(getContext()));
        pickupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The pickup list starts with no data and is given the web view.
        pickupRecyclerView.setAdapter(new LocalPickUpAdapter(getContext(), null, webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ShippingWebClient(this));
        // Tapping the charges opens the rate picker, whose answer arrives in onActivityResult
        // under REQUEST_CODE.
        shippingChargesText.setOnClickListener(v -> startActivityForResult(
                new Intent(getContext(), CommonSelectShippingActivity.class), REQUEST_CODE));
        // The picker's preselected country is read once here; both the code and the name are kept,
        // and only the name goes into the address.
        countryCode = countryPicker.getSelectedCountryNameCode();
        countryName = countryPicker.getSelectedCountryName();
        countryText.setText(countryName);
        countryPicker.setOnCountryChangeListener(new ShippingPickerCallbacks(this));
        view.findViewById(R.id.shippingEditTv).setOnClickListener(new FragmentClickListener(this, 0));
        view.findViewById(R.id.shippingSecondTv).setOnClickListener(new ClickHandler(this, 1));
        continueButton.setOnClickListener(v -> proceed());
        // Only the name, address line, city, zip and phone are prefilled; e-mail, state and
        // country keep their defaults.
        shippingAddress = BelritoApplication.instance.selectedAddress;
        if (shippingAddress != null) {
            firstNameInput.setText(shippingAddress.getFirstName());
            lastNameInput.setText(shippingAddress.getLastName());
            address1Input.setText(shippingAddress.getAddress1());
            cityInput.setText(shippingAddress.getCity());
            zipInput.setText(shippingAddress.getZip());
            phoneInput.setText(shippingAddress.getPhone());
        }
        return view;
    }

    /** The rate chosen on CommonSelectShippingActivity comes back (a response object is serializable); the checkout's rate that reads the same is set. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        // Any other request, a cancelled picker, missing data or a checkout without rates leaves
        // the shipping line unchanged.
        if (requestCode != REQUEST_CODE || resultCode != 500 || data == null || checkout == null
                || checkout.getAvailableShippingRates() == null) {
            return;
        }
        // The key is used exactly as written, both for the extra and for the entry inside it, and
        // it must match what the picker puts in.
        Bundle result = data.getBundleExtra("shipppingRate");
        // A missing bundle gives null; a bundle without the entry gives the text "null".
        String chosen = result != null ? String.valueOf(result.get("shipppingRate")) : null;
        ApiModels.AvailableShippingRates available = checkout.getAvailableShippingRates();
        List<ApiModels.ShippingOption> rates = available.getShippingRates();
        for (ApiModels.ShippingOption rate : rates) {
            // Rates are matched by their string form, and the first equal one wins; if none
            // matches, nothing is applied or shown.
            if (String.valueOf(rate).equals(chosen)) {
                selectShippingRate(rate);
                // The price is cast to Money, and its amount text becomes the visible charges.
                showShippingCharges(((ApiModels.Money) rate.getPrice()).getAmount());
                return;
            }
        }
    }

    /**
     * Returns getSafeContext.
     */
    public Context getBaseContext() {
        return getSafeContext();
    }

    /** A checkout without a signed-in customer. */
    public boolean isGuestCheckout() {
        return !BelritoApplication.instance.isLoggedIn;
    }

    /**
     * After the address is written the checkout is read again: the update answers with the
     * checkout's web address, not the address, and the shipping rates depend on the new address.
     */
    public boolean needsCheckoutRefresh() {
        return true;
    }

    public void bindFirstSection(RecyclerView list, RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    public void bindSecondSection(RecyclerView list, RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    public void bindFirstLayout(EditText input, String value) {
        input.setText(value);
    }

    public void bindSecondLayout(EditText input, String value) {
        input.setText(value);
    }

    public void showShippingCharges(String charges) {
        // A null or empty amount hides the charges text; any other amount shows it.
        shippingChargesText.setVisibility(TextUtils.isEmpty(charges) ? View.GONE : View.VISIBLE);
        shippingChargesText.setText(charges);
    }

    /** Keeps the chosen country's request and clears the state written for the previous one. */
    public void loadCountry(CountryRequest request) {
        countryRequest = request;
        // A state typed for the previous country would not fit the new one, so it is cleared.
        stateEditText.setText("");
    }

    /** Sets the chosen rate as the checkout's shipping line. */
    public void selectShippingRate(ApiModels.ShippingOption option) {
        // The option is sent through applyPromoCode; ShippingResultHandler kind 1 receives the
        // result.
        ShopifyApi.applyPromoCode(option, new ShippingResultHandler(this, 1));
    }

    /**
     * Checks the form and writes it as the checkout's shipping address; an empty field is refused. Opened from the
     * account's address book, the address is saved to the customer alone.
     */
    public void proceed() {
        // Only these six fields are required; e-mail, state and country are not checked. A phone
        // of "  " trims to empty, so the phone field gets the error and the warning, and the
        // method stops at the first empty field.
        EditText[] required = {firstNameInput, lastNameInput, address1Input, cityInput, zipInput, phoneInput};
        for (EditText input : required) {
            if (TextUtils.isEmpty(input.getText().toString().trim())) {
                input.setError(getString(R.string.alert_empty_field));
                new BasketDialogHelper(getSafeContext()).showWarningAlert(
                        getString(R.string.alert_empty_field), getString(R.string.button_title_ok), null, false);
                return;
            }
        }
        // The host's screen chooses between address-book mode and checkout mode.
        boolean account = "MY_ACCOUNT".equals(checkoutActivity.screen);
        // Checkout mode needs a current checkout; without one the method returns before the button
        // is disabled.
        if (BelritoApplication.instance.checkout == null && !account) {
            return;
        }
        continueButton.setEnabled(false);
        checkoutActivity.progressLayout.setVisibility(View.VISIBLE);
        String email = emailInput.getText().toString().trim();
        // An e-mail lookup starts only for a non-empty address that differs from the checkout's.
        // It runs alongside the address mutation below, not before it.
        if (!account && !TextUtils.isEmpty(email) && !email.equals(BelritoApplication.instance.checkout.getEmail())) {
            ShopifyApi.fetchCustomerByEmail(email, new EmailChangeCallback(this));
        }
        ApiModels.MailingAddressInput input = new ApiModels.MailingAddressInput()
                .setFirstName(firstNameInput.getText().toString().trim())
                .setLastName(lastNameInput.getText().toString().trim())
                .setAddress1(address1Input.getText().toString().trim())
                .setCity(cityInput.getText().toString().trim())
                .setZip(zipInput.getText().toString().trim())
                .setPhone(phoneInput.getText().toString().trim())
                .setCountry(countryName)
                .setProvince(stateEditText.getText().toString().trim());
        Realm realm = Realm.getDefaultInstance();
        AddressEntity customer = AppSettings.getCustomer(realm);
        // A detached copy stays usable after the Realm closes on the next line; a null customer
        // stays null.
        customer = customer == null ? null : realm.copyFromRealm(customer);
        realm.close();
        if (account) {
            // The address book: the address is the customer's alone (ShippingCheckoutRunnable goes back to the list).
            new ShippingOrderCallback(this, input, customer.getAccessToken(), customer).onResult(true, new Object[0]);
            return;
        }
        // In checkout mode the address is always sent as the checkout's shipping address, with
        // ShippingResultHandler kind 0 receiving the answer.
        ShopifyApi.executeRequest(ApiModels.buildRequest(AppUtils.queryDirectives(), new ShippingAddressMutation(input)),
                new ShippingResultHandler(this, 0));
        if (!isGuestCheckout() && customer != null && !TextUtils.isEmpty(customer.getAccessToken())) {
            // A signed-in customer also keeps the address in the address book.
            new ShippingOrderCallback(this, input, customer.getAccessToken(), customer).onResult(true, new Object[0]);
        }
    }
}
