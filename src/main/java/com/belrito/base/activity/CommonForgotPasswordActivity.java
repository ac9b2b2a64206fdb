/*
 * Sends the storefront customerRecover mutation for the trimmed e-mail in the field, with a
 * spinner shown and the send button disabled while it runs. The response is reduced by
 * recoverResult to null on success or a message array otherwise. That value drives DialogTask on
 * the UI thread.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;

import java.util.List;

import analytics2.AppUtils;
import app.listeners2.DialogTask;
import app.listeners2.ShareOrDetailClickListener;
import app.shopify.CustomerRecoverQuery;
import kotlin.Unit;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Forgot password: asks the storefront to send the password-reset e-mail (customerRecover) to the given
 * address; DialogTask shows the thank-you alert, which closes the screen, or the storefront's message.
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {

    public BelritoEditText emailEditText;
    public BelritoButton sendButton;
    public View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forgot_password);
        emailEditText = findViewById(R.id.forgotEmailEt);
        sendButton = findViewById(R.id.forgotSendBtn);
        progressLayout = findViewById(R.id.forgotProgressLayout);

        findViewById(R.id.forgotBackIv).setOnClickListener(new ShareOrDetailClickListener(this, 0));
        sendButton.setOnClickListener(view -> recoverPassword());
    }

    /** Sends customerRecover for the e-mail in the field. */
    public void recoverPassword() {
        AppUtils.hideKeyboard(this);
        // Disabled until the response arrives, so repeated taps cannot send several recover
        // requests.
        sendButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        ApiModels.ApiRequest request = ApiModels.buildRequest(AppUtils.queryDirectives(),
                new CustomerRecoverQuery(emailEditText.getText().toString().trim()));
        // The enqueue callback is a Kotlin function type, hence the Unit.INSTANCE return. View
        // updates are posted with runOnUiThread.
        BelritoApplication.instance.getGraphClient().mutate(request).enqueue(response -> {
            final Object[] result = recoverResult((ApiResponse) response);
            runOnUiThread(() -> {
                progressLayout.setVisibility(View.GONE);
                sendButton.setEnabled(true);
                // The second argument is true only when recoverResult returned null, which is the
                // success case.
                new DialogTask(this, result == null, result).run();
            });
            return Unit.INSTANCE;
        });
    }

    /** Null when the storefront took the request, else the message of why it did not (or an empty array). */
    private static Object[] recoverResult(ApiResponse response) {
        // Any response that is not a ResponseBody is read as a Failure, and its message becomes
        // the single element.
        if (!(response instanceof ApiResponse.ResponseBody)) {
            return new Object[]{((ApiResponse.Failure) response).getMessage()};
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        // GraphQL-level errors win, and only the first message is shown.
        if (body.response.hasErrors) {
            return new Object[]{body.response.errors.get(0).message()};
        }
        // With no data, or no customerRecover payload, the result is an empty array: a failure
        // with no message.
        ApiModels.CheckoutUpdatePayload payload = body.response.data == null ? null
                : ((ApiModels.CheckoutData) body.response.data).getCustomerRecover();
        if (payload == null) {
            return new Object[0];
        }
        List<ApiModels.UserError> errors = payload.getCustomerUserErrors();
        // Success needs both a payload and an absent or empty customerUserErrors list; otherwise
        // the first user error's message is returned.
        return errors == null || errors.isEmpty() ? null : new Object[]{errors.get(0).getMessage()};
    }
}
