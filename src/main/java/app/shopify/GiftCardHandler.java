/*
 * Handles the response of the gift card append mutation, sorting the ApiResponse into four
 * outcomes. GraphQL errors and checkout user errors each report their first message. A
 * transport-level ErrorResponse reports its error message. Success updates the application's
 * checkout id, web URL and cached applied gift cards, stores the mapped GiftCard entities in Realm
 * and passes the mutation payload to the callback. Any exception in the ResponseBody branch ends
 * with a plain false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics2.ProductMapper;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.Error;
import io.realm.Realm;
import models.GiftCard;

public final class GiftCardHandler implements Function1 {
    public final ValueCallback2 callback;
    public final ApiModels.ApiRequest queryBuilder;
    public final ArrayList targetList;

    public GiftCardHandler(ApiModels.ApiRequest queryBuilder, ValueCallback2 callback, ArrayList targetList) {
        this.queryBuilder = queryBuilder;
        this.callback = callback;
        this.targetList = targetList;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequest apiRequest = this.queryBuilder;
        ValueCallback2 callback2 = this.callback;
        ArrayList targetList2 = this.targetList;
        ApiResponse result2 = (ApiResponse) obj;
                           if (result2 instanceof ApiResponse.ResponseBody) {
                                try {
                                  if (((ApiResponse.ResponseBody) result2).payload.hasErrors) {
                                    RequestErrorReporter.reportFailure(apiRequest, result2, "Shopify", "addGiftCard", null);
                                    // If errors is empty, get(0) throws, and the catch below
                                    // answers false without a message.
                                    callback2.onResult(false, ((Error) ((ApiResponse.ResponseBody) result2).payload.errors.get(0)).message());
                                  } else if (!((List) ((ApiModels.CheckoutData) ((ApiResponse.ResponseBody) result2).payload.data).getPayload().get("checkoutUserErrors")).isEmpty()) {
                                    RequestErrorReporter.reportFailure(apiRequest, result2, "Shopify", "addGiftCard", null);
                                    callback2.onResult(false, ((ApiModels.UserError) ((List) ((ApiModels.CheckoutData) ((ApiResponse.ResponseBody) result2).payload.data).getPayload().get("checkoutUserErrors")).get(0)).getMessage());
                                  } else {
                                    ApiModels.CheckoutResult checkoutResult = ((ApiModels.CheckoutData) ((ApiResponse.ResponseBody) result2).payload.data).getPayload();
                                    // Checkout state is updated before the Realm write. If
                                    // persisting fails, the catch reports false while the new
                                    // checkout id and web URL stay set.
                                    BelritoApplication.app.checkout.setCheckoutId(checkoutResult.getCheckout().getCheckoutId());
                                    BelritoApplication.app.checkout.setWebUrl(checkoutResult.getCheckout().getWebUrl());
                                    ApiModels.Node shopFields = BelritoApplication.app.checkout;
                                    List<ApiModels.GiftCardNode> appliedGiftCards = checkoutResult.getCheckout().getAppliedGiftCards();
                                    // The raw applied gift card list goes into the checkout node's
                                    // field cache under its "appliedGiftCards" key. This is
                                    // separate from the GiftCard entities built next from the same
                                    // list and targetList2.
                                    shopFields.cache.put(shopFields.key("appliedGiftCards"), appliedGiftCards);
                                    ArrayList<GiftCard> giftCards = ProductMapper.toGiftCards(checkoutResult.getCheckout().getAppliedGiftCards(), targetList2);

                                    Realm realm = Realm.getDefaultInstance();
                                    try {
                                    // Realm throws if beginTransaction is called while a
                                    // transaction is already open on this instance, so any pending
                                    // transaction is committed first.
                                    if (realm.isInTransaction()) {
                                      realm.commitTransaction();
                                    }
                                    realm.beginTransaction();
                                    for (GiftCard giftCard : giftCards) {
                                      realm.copyToRealmOrUpdate(giftCard);
                                    }
                                    realm.commitTransaction();
                                    } finally {
                                      // An open transaction remains here only when copying or
                                      // committing threw. Cancelling drops the partial write
                                      // before the instance is closed, and the exception then
                                      // reaches the outer catch.
                                      if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                      }
                                      realm.close();
                                    }

                                    callback2.onResult(true, ((ApiModels.CheckoutData) ((ApiResponse.ResponseBody) result2).payload.data).getPayload());
                                  }
                                } catch (Exception e) {
                                  RequestErrorReporter.reportFailure(apiRequest, result2, "Shopify", "addGiftCard", null);
                                  callback2.onResult(false);
                                }
                            } else {
                                RequestErrorReporter.reportFailure(apiRequest, result2, "Shopify", "addGiftCard", null);
                                // Any result that is not a ResponseBody is cast to ErrorResponse,
                                // and its error's message is the extra value passed.
                                callback2.onResult(false, ((ApiResponse.ErrorResponse) result2).error.getMessage());
                            }
        return Unit.INSTANCE;
    }
}
