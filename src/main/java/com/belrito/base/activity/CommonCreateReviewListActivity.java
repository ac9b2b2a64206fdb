/*
 * Lets a customer rate and review one product, given by the "productId" extra. The send button
 * requires at least one star and some text, then builds a CreateProductReviewRequest from the
 * trimmed inputs, shows a loading dialog and sends the request asynchronously.
 * CreateReviewCallback gets the request, its request ID and a ReviewDialogCallback holding that
 * dialog, which ends the wait. The focus listeners and the back button work on their own, outside
 * this flow.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import java.util.UUID;

import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import app.listeners2.ReviewDialogCallback;
import app.listeners2.ReviewEditTextFocusListener;
import app.listeners2.ReviewTextFocusListener;
import app.shopify.CreateReviewCallback;
import app.variant.StringRes;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;

/**
 * Writes a review of a product: stars, title, text, name and e-mail, sent to the backend; the answer
 * closes the waiting dialog and shows a thank-you or a warning. Extra: "productId".
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_review);
        final String productId = getIntent().getStringExtra("productId");
        final RatingBar ratingBar = findViewById(R.id.createReviewRating);
        final BelritoEditText titleInput = findViewById(R.id.createReviewTitle);
        final BelritoEditText bodyInput = findViewById(R.id.createReviewBody);
        final BelritoEditText nameInput = findViewById(R.id.createReviewName);
        final BelritoEditText emailInput = findViewById(R.id.createReviewEmail);
        final BelritoTextView emailLabel = findViewById(R.id.createReviewEmailLabel);
        // Title, text and name each get a focus listener given their input and its frame; the
        // e-mail field's listener gets its label instead.
        titleInput.setOnFocusChangeListener(new ReviewEditTextFocusListener(this, titleInput, (FrameLayout) findViewById(R.id.createReviewTitleFrame)));
        bodyInput.setOnFocusChangeListener(new ReviewEditTextFocusListener(this, bodyInput, (FrameLayout) findViewById(R.id.createReviewBodyFrame)));
        nameInput.setOnFocusChangeListener(new ReviewEditTextFocusListener(this, nameInput, (FrameLayout) findViewById(R.id.createReviewNameFrame)));
        emailInput.setOnFocusChangeListener(new ReviewTextFocusListener(this, emailLabel, new ColorDrawable()));
        findViewById(R.id.createReviewBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.createReviewSendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String body = bodyInput.getText().toString().trim();
                // Title, name and e-mail may stay empty; only the stars and the trimmed text are
                // required, so a text of spaces counts as empty.
                if (ratingBar.getRating() < 1 || TextUtils.isEmpty(body)) {
                    new BasketDialogHelper(CommonCreateReviewListActivity.this).showWarningAlert(
                            getString(StringRes.application_alert_message_please_fill),
                            getString(StringRes.button_title_ok).toUpperCase(), null, false);
                    return;
                }
                CreateProductReviewRequest request = new CreateProductReviewRequest();
                request.setShopifyProductId(productId);
                // Math.round gives the nearest whole star, with halves rounding up: 3.5 stars is
                // sent as 4 and 2.4 as 2. With the check above, the result is at least 1.
                request.setRating(Math.round(ratingBar.getRating()));
                request.setTitle(titleInput.getText().toString().trim());
                request.setBody(body);
                request.setCustomerName(nameInput.getText().toString().trim());
                request.setCustomerEmail(emailInput.getText().toString().trim());
                // Shown before the request starts; ReviewDialogCallback is given the dialog to
                // close.
                AlertDialog dialog = AppUtils.createLoadingDialog(CommonCreateReviewListActivity.this);
                dialog.show();
                try {
                    IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                    // The key is set on the application's shared client before each send.
                    BelritoApplication.instance.apiClient.setApiKey(BelritoApplication.instance.apiKey);
                    // Each send gets a fresh random ID. It goes into the client's default headers
                    // as the request-ID header and is also handed to CreateReviewCallback.
                    String requestId = UUID.randomUUID().toString();
                    api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                    api.createProductReviewAsync(request, new CreateReviewCallback(request, requestId,
                            new ReviewDialogCallback(CommonCreateReviewListActivity.this, dialog), productId));
                } catch (Exception e) {
                    // A request that cannot be started is reported as failed to the callback that
                    // closes the dialog, so the wait does not hang.
                    new ReviewDialogCallback(CommonCreateReviewListActivity.this, dialog).onResult(false);
                }
            }
        });
    }
}
