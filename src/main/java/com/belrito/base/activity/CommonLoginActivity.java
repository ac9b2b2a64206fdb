package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;

import analytics2.AppSettings;
import analytics2.BasketDialogHelper;
import app.listeners2.DeferredActionRunnable2;
import app.listeners2.LoginClickListener;
import app.listeners2.LoginResultTask;
import app.listeners2.MultiActionClickListener;
import app.listeners2.SwitchClickListener;
import app.shopify.ShopifyApi;
import app.variant.StringRes;
import io.realm.Realm;
import models.AddressEntity;

/**
 * Customer login with e-mail and password against the storefront. The intent's "from" tells where the
 * customer goes afterwards (see LoginResultTask): "serviceManager" (login required at start), "loyalty",
 * "order" with "menuId" (the page to open after login), any other value goes on to checkout; "type" =
 * "productDetail" opens the product's chat.
 */
public class CommonLoginActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 600;

    public BelritoButton loginButton;
    public BelritoEditText emailEditText;
    public BelritoEditText passwordEditText;
    public View progressLayout;
    /** The "from" extra: where the login was asked for. */
    public String fromScreen;
    /**
     * The menu item to open after login ("menuId" extra): LoginResultTask tests it as redirectScreen and
     * SwitchTaskRunnable sends it to the home screen as loginFrom.
     */
    public String redirectScreen;
    public String loginFrom;
    public String productId;
    public boolean isWebCheckout;
    /** The message of the last failed login, shown by onLoginFailed. */
    private String loginError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        loginButton = findViewById(R.id.loginBtn);
        emailEditText = findViewById(R.id.loginEmailEt);
        passwordEditText = findViewById(R.id.loginPasswordEt);
        progressLayout = findViewById(R.id.loginProgressLayout);

        fromScreen = getIntent().getStringExtra("from");
        redirectScreen = getIntent().getStringExtra("menuId");
        loginFrom = redirectScreen;
        productId = getIntent().getStringExtra("productId");
        isWebCheckout = getIntent().getBooleanExtra("isWebCheckout", false);

        loginButton.setOnClickListener(new SwitchClickListener(this, 1));
        findViewById(R.id.loginForgotPasswordTv).setOnClickListener(new MultiActionClickListener(this, 0));
        // The keyboard's done key on the password field logs in as well.
        final LoginClickListener doneListener = new LoginClickListener(this, 0);
        passwordEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE || !loginButton.isEnabled()) {
                return false;
            }
            doneListener.onClick(view);
            return true;
        });
    }

    public void login() {
        login(null, null);
    }

    /** Logs in with the given e-mail and password, or with the fields' values for null ones. */
    public void login(String email, String password) {
        final String loginEmail = email != null ? email : emailEditText.getText().toString().trim();
        String loginPassword = password != null ? password : passwordEditText.getText().toString();
        runOnUiThread(new DeferredActionRunnable2(this, 0));
        ShopifyApi.loginCustomer(loginEmail, loginPassword, (success, args) -> {
            if (success) {
                // The storefront's customer (args[1]) has the e-mail as the shop keeps it; the typed one may differ in case.
                storefront.ApiModels.CustomerAccount customer = args != null && args.length > 1
                        && args[1] instanceof storefront.ApiModels.CustomerAccount ? (storefront.ApiModels.CustomerAccount) args[1] : null;
                saveEmail(customer != null && !TextUtils.isEmpty(customer.getEmail()) ? customer.getEmail() : loginEmail);
            } else {
                loginError = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
            }
            runOnUiThread(new LoginResultTask(this, success ? (args != null ? args : new Object[0]) : null, 0));
        });
    }

    /** Keeps the e-mail of the customer who logged in on the stored customer and in the preferences. */
    private void saveEmail(String email) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            AddressEntity customer = AppSettings.getCustomer(realm);
            if (customer != null) {
                customer.setEmail(email);
                realm.copyToRealmOrUpdate(customer);
            }
        } finally {
            realm.commitTransaction();
            realm.close();
        }
        BelritoApplication.instance.preferences.edit().putString("email", email).apply();
    }

    /** Shows why the login failed and lets the customer try again. */
    public void onLoginFailed() {
        loginButton.setEnabled(true);
        new BasketDialogHelper(this).showWarningAlert(
                !TextUtils.isEmpty(loginError) ? loginError : getString(StringRes.ann_error_has_occured),
                getString(StringRes.button_title_ok).toUpperCase(), null, false);
    }
}
