/*
 * Reads the four fields, writes a customerCreate mutation as text, and enqueues it on the app's
 * graph client. ShopifyCustomerCallback reports success or failure with its arguments. Each
 * outcome reaches the screen through runOnUiThread. Success runs ResultNotifyTask. Failure shows a
 * warning and then runs ProfileUpdateTask with code 0. The back arrow goes to ClickHandler2 with
 * code 3, and the button goes to ViewClickHandler with code 2, which presumably ends in signUp.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;

import java.util.Map;

import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import app.listeners2.ClickHandler2;
import app.listeners2.ProfileUpdateTask;
import app.listeners2.ResultNotifyTask;
import app.listeners2.ViewClickHandler;
import app.shopify.ShopifyCustomerCallback;
import app.variant.StringRes;
import com.belrito.BelritoApplication;
import storefront.ApiModels;

/**
 * Sign-up: creates the storefront customer from the names, e-mail and password; on success the screen
 * closes with RESULT_OK, otherwise the storefront's message shows and the form can be sent again.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {

    public BelritoButton signUpButton;
    /** The progress cover; the sign-up button shows it as progressView and the results hide it as progressLayout. */
    public View progressLayout;
    public View progressView;
    public BelritoEditText firstNameEditText;
    public BelritoEditText lastNameEditText;
    public BelritoEditText emailEditText;
    public BelritoEditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        signUpButton = findViewById(R.id.signUpBtn);
        progressLayout = findViewById(R.id.signUpProgressLayout);
        // Both names refer to the same view, so code that uses either one shows or hides the same
        // cover.
        progressView = progressLayout;
        firstNameEditText = findViewById(R.id.signUpFirstNameEt);
        lastNameEditText = findViewById(R.id.signUpLastNameEt);
        emailEditText = findViewById(R.id.signUpEmailEt);
        passwordEditText = findViewById(R.id.signUpPasswordEt);

        findViewById(R.id.signUpBackIv).setOnClickListener(new ClickHandler2(this, 3));
        signUpButton.setOnClickListener(new ViewClickHandler(this, 2));
    }

    /** Sends customerCreate with the form's values. */
    public void signUp() {
        AppUtils.hideKeyboard(this);
        // text() gives null for a blank field, so a blank name or e-mail goes into the input as
        // null, not as an empty string.
        final String firstName = text(firstNameEditText);
        final String lastName = text(lastNameEditText);
        final String email = text(emailEditText);
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        final String password = passwordEditText.getText().toString();
        // The values are final locals captured by this anonymous class, and fields() puts them
        // into the input map.
        final ApiModels.InputObject input = new ApiModels.InputObject() {
            @Override
            protected void fields(Map<String, Object> out) {
                out.put("firstName", firstName);
                out.put("lastName", lastName);
                out.put("email", email);
                out.put("password", password);
            }
        };
        ApiModels.ApiRequest request = ApiModels.buildRequest(AppUtils.queryDirectives(), new ApiModels.MutationDefinition() {
            @Override
            public void buildMutation(ApiModels.MutationQuery mutation) {
                // The mutation's text is the field name, "(input:", the serialised input, and a
                // selection that asks for the new customer and for customerUserErrors with code,
                // field and message.
                mutation.startField("customerCreate");
                mutation.builder.append("(input:");
                input.appendTo(mutation.builder);
                mutation.builder.append("){customer{id,email,firstName,lastName},customerUserErrors{code,field,message}}");
            }
        });
        BelritoApplication.instance.getGraphClient().mutate(request).enqueue(new ShopifyCustomerCallback(request, (success, args) -> {
            if (success) {
                runOnUiThread(new ResultNotifyTask(this, true));
                return;
            }
            // args[0] is used only when it is a non-empty String. Null args, an empty array, or a
            // first argument such as 42 all fall back to the generic error text.
            final String message = args != null && args.length > 0 && args[0] instanceof String && !TextUtils.isEmpty((String) args[0])
                    ? (String) args[0] : getString(StringRes.ann_error_has_occured);
            runOnUiThread(() -> new BasketDialogHelper(this).showWarningAlert(message,
                    getString(StringRes.button_title_ok).toUpperCase(), null, false));
            // Runs only on failure; the success path returns before reaching it.
            runOnUiThread(new ProfileUpdateTask(this, 0));
        }, 1));
    }

    /** The field's text without surrounding blanks, or null when it is empty. */
    private static String text(BelritoEditText field) {
        String value = field.getText().toString().trim();
        // Example: "  Ann " becomes "Ann", and "   " becomes null.
        return value.isEmpty() ? null : value;
    }
}
