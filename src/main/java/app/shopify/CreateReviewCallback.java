/*
 * Receives the result of the product review creation call. It reports failures, and on success
 * sends the review event to each enabled analytics service before telling the caller.
 * AppUtils.toPlainId first turns the product id into its plain form. That value serves as the id
 * in the event tracker, in the Adjust callback and partner parameters, and as the Branch content
 * identifier. The callback is told true only after every enabled tracker has returned.
 */
package app.shopify;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;

import analytics2.AnalyticsTracker2;
import analytics2.AppUtils;
import model.FeatureFlags;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class CreateReviewCallback implements ApiCallback {
    public final CreateProductReviewRequest request;
    public final String source;
    public final ResultCallback callback;
    public final String productId;

    public CreateReviewCallback(CreateProductReviewRequest request, String source, ResultCallback callback, String productId) {
        this.request = request;
        this.source = source;
        this.callback = callback;
        this.productId = productId;
    }

    /**
     * Left empty; this callback acts only in onFailure and onSuccess.
     */
    @Override
    public void d(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void b(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // The request object and the source string go into the error report, and the caller gets a
        // bare failure.
        RequestErrorReporter.reportFailure(request, e, "Shopney", "/api/integration/productReview", source);
        callback.onResult(false);
    }

    /**
     * The response body is ignored, and only the stored productId drives the analytics.
     */
    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {

        // ---- Analytics after review creation -----

        String productIdNumber = AppUtils.toPlainId(productId);
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("entity", "product");
            params.put("id", productIdNumber);
            EventTracker.getInstance().track("review_create", params);
        }

        AnalyticsTracker2 adjustTracker = AnalyticsTracker2.getInstance();
        // Adjust is used only when its flag is on and the token map has been loaded; the same
        // three key-value pairs go in both as callback and as partner parameters.
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustEventTokens != null) {
            AdjustEvent event = new AdjustEvent(adjustTracker.adjustEventTokens.get("order_viewed"));
            event.addCallbackParameter("id", productIdNumber);
            event.addPartnerParameter("id", productIdNumber);
            event.addCallbackParameter("action", "review_create");
            event.addPartnerParameter("action", "review_create");
            event.addCallbackParameter("entity", "product");
            event.addPartnerParameter("entity", "product");
            Adjust.trackEvent(event);
        }

        if (FeatureFlags.isBranchEnabled()) {
            BranchUniversalObject branchObject = new BranchUniversalObject();
            branchObject.setCanonicalIdentifier(productIdNumber);
            branchObject.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            branchObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            ContentMetadata metadata = new ContentMetadata();
            metadata.addCustomMetadata("productId", productIdNumber);
            branchObject.setContentMetadata(metadata);
            // A Branch RATE standard event carries the product as a public content item and is
            // logged with the application context.
            BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.RATE);
            branchEvent.addContentItems(branchObject);
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        callback.onResult(true);
    }
}
