/*
 * A Robolectric test walks one checkout through the storefront calls in the order the basket and
 * shipping screens use. The order is: create from the basket, sync line items, set the e-mail, set
 * the shipping address, pick a rate, apply a discount code, add and remove a gift card, add a
 * note, then read the status. State is shared through the application's checkout field, which the
 * test reads after each step to check its effect, so the steps depend on running in this order.
 * Answer is the callback recorder used here and in CustomerAccountTest; it waits through
 * CatalogueLoadTest.await.
 */
package app.shopify;

import static app.shopify.CatalogueLoadTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrito.BelritoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import analytics2.AppUtils;
import queries.IdHolder;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;
import storefront.QueryCall;

@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {

    /** What a callback was handed: its success flag and values. */
    static final class Answer implements ValueCallback2, ResultCallback {
        /**
         * volatile because the callback may run on a thread other than the test's. success stays
         * null until onResult.
         */
        volatile Boolean success;
        volatile Object[] values;

        /**
         * values is written before success, so once a reader sees success non-null the values are
         * already visible.
         */
        @Override
        public void onResult(boolean success, Object... args) {
            this.values = args;
            this.success = success;
        }

        /**
         * Waits without asserting, for calls whose expected outcome is a failure.
         */
        Answer await() throws InterruptedException {
            CatalogueLoadTest.await(() -> success != null);
            return this;
        }

        /** Waits for the answer and asserts it is a success, showing the values otherwise. */
        Answer ok() throws InterruptedException {
            await();
            // The message is the values array, so a failure prints what the callback was given.
            assertTrue(java.util.Arrays.toString(values), success);
            return this;
        }

        /**
         * Indexes straight into values and throws if the callback passed fewer.
         */
        Object value(int i) {
            return values[i];
        }
    }

    /**
     * Sends the request as a mutation. The call is cast to QueryCall to enqueue the handler, which
     * receives the response.
     */
    private static void mutate(ApiModels.ApiRequest request, kotlin.jvm.functions.Function1 handler) {
        ((QueryCall) BelritoApplication.instance.getGraphClient().mutate(request)).enqueue(handler);
    }

    /** The basket becomes a checkout that is filled step by step as the basket and shipping screens do. */
    @Test
    public void checkoutFromBasketToStatus() throws InterruptedException {
        BelritoApplication app = BelritoApplication.instance;
        // Clearing the checkout and the cart means the new checkout holds only this basket: two of
        // variant 2001.
        app.checkout = null;
        app.clearCart();
        app.addToBasket("gid://shopify/ProductVariant/2001", 2); // Linen Shirt, 39.00

        Answer created = new Answer();
        ShopifyApi.createCheckout("buyer@example.com", created);
        created.ok();
        assertNotNull(app.checkout);

        Answer lines = new Answer();
        ShopifyApi.updateLineItems(lines);
        lines.ok();
        // One line for one variant despite the quantity of 2. The subtotal is 2 × 39.00 = 78.0,
        // parsed from the amount string and compared within 0.001.
        assertEquals(1, app.checkout.lineItems().items().size());
        assertEquals(78.0, Double.parseDouble(app.checkout.getSubtotalPrice().getAmount()), 0.001);

        Answer email = new Answer();
        ShopifyApi.fetchCustomerByEmail("shopper@example.com", email);
        email.ok();
        // After this call succeeds, the checkout carries the address passed in.
        assertEquals("shopper@example.com", app.checkout.getEmail());

        ApiModels.MailingAddressInput address = new ApiModels.MailingAddressInput()
                .setFirstName("Ann").setLastName("Lee").setAddress1("2 Side Street").setCity("Springfield")
                .setProvince("Illinois").setCountry("United States").setZip("62701");
        Answer shipTo = new Answer();
        ShopifyApi.executeRequest(ApiModels.buildRequest(AppUtils.queryDirectives(), new ShippingAddressMutation(address)), shipTo);
        shipTo.ok();
        assertNotNull(shipTo.value(0)); // the checkout's web address

        Answer rates = new Answer();
        // Answers with the offered shipping rates in value(0); two are expected.
        ShopifyApi.queryWithRetry(BelritoApplication.instance, rates);
        rates.ok();
        List<?> offered = (List<?>) rates.value(0);
        assertEquals(2, offered.size());
        Answer picked = new Answer();
        // The first rate is cast both to ShippingOption and to ShippingRate, so the object has to
        // be of both types. The chosen shipping line must then carry the rate's handle.
        ShopifyApi.applyPromoCode((ApiModels.ShippingOption) offered.get(0), picked);
        picked.ok();
        assertEquals(((ApiModels.ShippingRate) offered.get(0)).getHandle(), ((ApiModels.Checkout) picked.value(0)).getShippingLine().getHandle());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiModels.ApiRequest discountRequest = ApiModels.buildRequest(AppUtils.queryDirectives(), new app.ui.callbacks.DiscountCodeOp("WELCOME10"));
        // The total is read before the code is applied, so the check below passes on any decrease.
        double before = Double.parseDouble(app.checkout.getTotalPrice().getAmount());
        Answer discount = new Answer();
        mutate(discountRequest, new DiscountCodeCallback(discountRequest, activity, discount));
        discount.ok();
        assertTrue(Double.parseDouble(app.checkout.getTotalPrice().getAmount()) < before);

        ArrayList<String> codes = new ArrayList<>();
        codes.add("GIFT-0000-1234");
        ApiModels.ApiRequest giftRequest = ApiModels.buildRequest(AppUtils.queryDirectives(), new CheckoutMutation(codes, 1));
        Answer gift = new Answer();
        mutate(giftRequest, new GiftCardHandler(giftRequest, gift, new ArrayList<>())); // the list the stored cards go to
        gift.ok();
        List<ApiModels.GiftCardNode> cards = app.checkout.getAppliedGiftCards();
        // Exactly one card is applied; its id is what the remove request and its handler receive.
        assertEquals(1, cards.size());
        ApiModels.ApiRequest removeRequest = ApiModels.mutation(AppUtils.queryDirectives(), new IdHolder(cards.get(0).getId(), 6));
        Answer removed = new Answer();
        mutate(removeRequest, new RemoveGiftCardHandler(removeRequest, removed, cards.get(0).getId()));
        removed.ok();

        // Captured as a string before the anonymous definition, which reads it while building the
        // mutation.
        final String checkoutId = app.checkout.getId().toString();
        ApiModels.ApiRequest noteRequest = ApiModels.buildRequest(AppUtils.queryDirectives(), new ApiModels.MutationDefinition() {
            @Override
            public void buildMutation(ApiModels.MutationQuery mutation) {
                // The mutation text is built by hand. appendQuotedString quotes the id and the
                // note, and the selection asks back for the checkout's id and note plus any user
                // errors.
                mutation.startField("checkoutAttributesUpdateV2");
                mutation.builder.append("(checkoutId:");
                Query.appendQuotedString(mutation.builder, checkoutId);
                mutation.builder.append(",input:{note:");
                Query.appendQuotedString(mutation.builder, "Leave at the door");
                mutation.builder.append("}){checkout{id,note},checkoutUserErrors{code,field,message}}");
            }
        });
        Answer note = new Answer();
        mutate(noteRequest, new UpdateNoteCallback(noteRequest, note));
        note.ok();
        // The handler passes the stored note text as value(0).
        assertEquals("Leave at the door", note.value(0));
        assertEquals("Leave at the door", app.checkout.getNote());

        Answer status = new Answer();
        ShopifyApi.fetchCheckoutStatus(app.checkout.getId(), status);
        // await rather than ok, because an uncompleted checkout answers with success false.
        // value(0) still carries the checkout that was read.
        assertFalse(status.await().success); // not completed yet
        ApiModels.Checkout read = (ApiModels.Checkout) status.value(0);
        assertEquals(checkoutId, read.getId().toString());
    }
}
