/*
 * Handles the reply to the checkout note update mutation. It checks a non-body response first,
 * then GraphQL errors, then checkoutUserErrors. Each case reports a failure labelled updateNote
 * and passes the first message where one exists. On success the returned note is written into the
 * cached checkout on the application instance and then passed to the listener.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import com.shopify.graphql.support.Error;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels.Checkout;
import storefront.ApiModels.CheckoutData;
import storefront.ApiModels.MutationQuery;
import storefront.ApiModels.UserError;
import storefront.ApiResponse;
import storefront.ApiResponse.Failure;
import storefront.ApiResponse.ResponseBody;

public final class UpdateNoteCallback implements Function1 {
    public final MutationQuery client;
    public final ValueCallback2 listener;

    public UpdateNoteCallback(MutationQuery mutationQuery, ValueCallback2 valueCallback2) {
        this.client = mutationQuery;
        this.listener = valueCallback2;
    }

    @Override
    public final Object invoke(Object obj) {
        MutationQuery mutationQuery = this.client;
        ValueCallback2 valueCallback2 = this.listener;
        ApiResponse apiResponse = (ApiResponse) obj;

        if (apiResponse instanceof ResponseBody) {
            try {
                ResponseBody responseBody = (ResponseBody) apiResponse;
                if (responseBody.response.hasErrors) {
                    RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "updateNote", null);
                    valueCallback2.onResult(false, ((Error) responseBody.response.errors.get(0)).message());
                } else if (!((List) ((CheckoutData) responseBody.response.data).getNoteUpdate().get("checkoutUserErrors")).isEmpty()) {
                    RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "updateNote", null);
                    valueCallback2.onResult(false, ((UserError) ((List) ((CheckoutData) responseBody.response.data).getNoteUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                } else {
                    // The cache is updated before the listener runs, so code reacting to the
                    // result reads the new note from the application's checkout; the entry is
                    // keyed by the checkout's own getKey for note.
                    Checkout checkout = BelritoApplication.instance.checkout;
                    String note = ((Checkout) ((CheckoutData) responseBody.response.data).getNoteUpdate().get("checkout")).getNote();
                    checkout.responseData.put(checkout.getKey("note"), note);

                    valueCallback2.onResult(true, ((Checkout) ((CheckoutData) responseBody.response.data).getNoteUpdate().get("checkout")).getNote());
                }
            } catch (Exception unused) {
                // Any exception while reading the reply or updating the cache, such as a missing
                // checkout, is reported and answered with a failure that carries no message.
                RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "updateNote", null);
                valueCallback2.onResult(false);
            }
        } else {
            RequestErrorReporter.reportFailure(mutationQuery, apiResponse, "Shopify", "updateNote", null);
            // Non-body responses are cast to Failure, and the message of their error is passed on.
            valueCallback2.onResult(false, ((Failure) apiResponse).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
