/*
 * Handles the response of a gift card removal mutation. Transport failures, top-level GraphQL
 * errors and checkoutUserErrors are reported under removeGiftCard and passed to the callback as
 * false with the first message. On success the gift card is removed from local storage through
 * GiftCardUtils, and the returned checkout replaces the application's checkout before the callback
 * gets true.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics2.GiftCardUtils;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Error;
import storefront.ApiModels;
import storefront.ApiResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveGiftCardHandler implements Function1 {
    public final ApiModels.ApiRequest client;
    public final ValueCallback2 callback;
    /**
     * Id of the gift card to drop from local storage once the server confirms the removal.
     */
    public final ID giftCardId;

    public RemoveGiftCardHandler(ApiModels.ApiRequest apiRequest, ValueCallback2 valueCallback2, ID addressInput) {
        this.client = apiRequest;
        this.callback = valueCallback2;
        this.giftCardId = addressInput;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequest request = this.client;
        ValueCallback2 callback = this.callback;
        ID giftCardId = this.giftCardId;
        ApiResponse response = (ApiResponse) obj;
        // The try wraps every branch, so a null data object or a failed cast also ends in the
        // catch instead of escaping invoke.
        try {
            if (response instanceof ApiResponse.Success) {
                if (((ApiResponse.Success) response).result.hasErrors) {
                    RequestErrorReporter.reportFailure(request, response, "Shopify", "removeGiftCard", null);
                    callback.onResult(false, ((Error) ((ApiResponse.Success) response).result.errors.get(0)).message());
                } else if (!((List) ((ApiModels.MutationResult) ((ApiResponse.Success) response).result.data)
                        .getGiftCardRemoval().getField("checkoutUserErrors")).isEmpty()) {
                    // Reached when the payload lists checkoutUserErrors; only the first error's
                    // message is forwarded.
                    RequestErrorReporter.reportFailure(request, response, "Shopify", "removeGiftCard", null);
                    callback.onResult(false,
                            ((ApiModels.CheckoutUserError) ((List) ((ApiModels.MutationResult) ((ApiResponse.Success) response).result.data)
                                    .getGiftCardRemoval().getField("checkoutUserErrors")).get(0)).getMessage());
                } else {
                    // The local removal and the checkout update happen only after both error
                    // checks pass and before the callback runs, so a caller reacting to true finds
                    // the new checkout already set.
                    GiftCardUtils.removeGiftCard(giftCardId.toString());
                    BelritoApplication.instance.setCheckout((ApiModels.Checkout) ((ApiModels.MutationResult)
                            ((ApiResponse.Success) response).result.data).getGiftCardRemoval().getField("checkout"));
                    callback.onResult(true);
                }
            } else {
                RequestErrorReporter.reportFailure(request, response, "Shopify", "removeGiftCard", null);
                callback.onResult(false, ((ApiResponse.Failure) response).error.getMessage());
            }
        } catch (Exception e) {
            RequestErrorReporter.reportFailure(request, response, "Shopify", "removeGiftCard", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
