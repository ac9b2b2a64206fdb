/*
 * Robolectric tests cover the customer account: sign-up, login, a failed login, a profile update,
 * the order left by a paid checkout, and an address created, changed and deleted. signUpAndLogIn
 * is shared by both tests. It registers a customer, logs in, checks that the access token is
 * stored in Realm with an expiry in the future, and returns that token. Later requests and
 * hand-built query texts carry the token. The e-mails include System.nanoTime(), so each run
 * registers a customer that does not exist yet. Callbacks are recorded with
 * CheckoutFlowTest.Answer.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.listeners2.CollectionRunnable;
import app.listeners2.CreateAddressMutation;
import io.realm.Realm;
import models.AddressEntity;
import mutations.UpdateAddressMutation;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;
import storefront.QueryCall;
import storefront.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class CustomerAccountTest {

    /**
     * Same sending path as CheckoutFlowTest.mutate: the response goes to the given handler.
     */
    private static void send(ApiModels.ApiRequest request, kotlin.jvm.functions.Function1 handler) {
        ((QueryCall) BelritoApplication.instance.getGraphClient().mutate(request)).enqueue(handler);
    }

    /**
     * The e-mail must be unused, or the sign-up step fails its ok() check.
     */
    private static String signUpAndLogIn(String email) throws InterruptedException {
        // The anonymous input fills the map with the four fields, and appendTo writes them into
        // the mutation text.
        ApiModels.InputObject input = new ApiModels.InputObject() {
            @Override
            protected void fields(Map<String, Object> out) {
                out.put("firstName", "Ann");
                out.put("lastName", "Lee");
                out.put("email", email);
                out.put("password", "secret12");
            }
        };
        ApiModels.ApiRequest request = ApiModels.buildRequest(AppUtils.queryDirectives(), new ApiModels.MutationDefinition() {
            @Override
            public void buildMutation(ApiModels.MutationQuery mutation) {
                mutation.startField("customerCreate");
                mutation.builder.append("(input:");
                input.appendTo(mutation.builder);
                mutation.builder.append("){customer{id,email,firstName,lastName},customerUserErrors{code,field,message}}");
            }
        });
        CheckoutFlowTest.Answer signUp = new CheckoutFlowTest.Answer();
        // The third argument, 1, selects what the handler passes on; here value(0) is checked as
        // the new customer's id.
        send(request, new ShopifyCustomerCallback(request, signUp, 1));
        signUp.ok();
        assertNotNull(signUp.value(0)); // the new customer's id

        CheckoutFlowTest.Answer login = new CheckoutFlowTest.Answer();
        ShopifyApi.loginCustomer(email, "secret12", login);
        login.ok();
        // The logged-in customer's record, token included, is read back from Realm.
        AddressEntity stored = AppSettings.getCustomer(Realm.getDefaultInstance());
        assertNotNull(stored.getAccessToken());
        // The stored expiry has to lie later than the current time.
        assertTrue(stored.getTokenExpiry().getTime() > System.currentTimeMillis());
        return stored.getAccessToken();
    }

    /** Sign-up, login (token kept in the store), a wrong password, a profile update, and the order of a paid checkout. */
    @Test
    public void signUpLoginUpdateAndOrders() throws InterruptedException {
        // A unique address for this run, so the order count below starts at zero.
        String token = signUpAndLogIn("ann." + System.nanoTime() + "@example.com");

        CheckoutFlowTest.Answer wrong = new CheckoutFlowTest.Answer();
        // A different account with the wrong password.
        ShopifyApi.loginCustomer("demo@example.com", "not-the-password", wrong);
        assertFalse(wrong.await().success);
        // A failed login still passes something non-null as value(0).
        assertTrue(wrong.values != null && wrong.values.length > 0 && wrong.value(0) != null);
        assertEquals(token, AppSettings.getCustomer(Realm.getDefaultInstance()).getAccessToken()); // the session stays

        ApiModels.AddressRequestBody body = new ApiModels.AddressRequestBody();
        // The names are set with StringUtils.value and the phone with StringUtils.optional.
        body.firstName = StringUtils.value("Anna");
        body.lastName = StringUtils.value("Lee");
        body.phone = StringUtils.optional("+15550002222");
        // CollectionRunnable builds the update from the token and the body; this request uses
        // getStorefrontContext.
        ApiModels.ApiRequest update = ApiModels.mutation(AppUtils.getStorefrontContext(), new CollectionRunnable(token, body));
        CheckoutFlowTest.Answer updated = new CheckoutFlowTest.Answer();
        send(update, new CustomerUpdateHandler(update, updated));
        updated.ok();
        // The update's effect is checked in the shared preferences under "firstName".
        assertEquals("Anna", BelritoApplication.instance.preferences.getString("firstName", null));

        // A checkout of the signed-in customer, paid: it becomes the customer's order.
        BelritoApplication app = BelritoApplication.instance;
        // A fresh basket with one line, variant 2031, for the checkout paid below.
        app.checkout = null;
        app.clearCart();
        app.addToBasket("gid://shopify/ProductVariant/2031", 1); // Canvas Tote
        CheckoutFlowTest.Answer lines = new CheckoutFlowTest.Answer();
        ShopifyApi.updateLineItems(lines);
        lines.ok();
        CheckoutFlowTest.Answer email = new CheckoutFlowTest.Answer();
        ShopifyApi.fetchCustomerByEmail("buyer@example.com", email);
        email.ok();
        ApiModels.MailingAddressInput address = new ApiModels.MailingAddressInput()
                .setFirstName("Anna").setLastName("Lee").setAddress1("3 Hill Road").setCity("Springfield")
                .setProvince("Illinois").setCountry("United States").setZip("62701");
        CheckoutFlowTest.Answer shipTo = new CheckoutFlowTest.Answer();
        ShopifyApi.executeRequest(ApiModels.buildRequest(AppUtils.queryDirectives(), new ShippingAddressMutation(address)), shipTo);
        shipTo.ok();
        CheckoutFlowTest.Answer associated = new CheckoutFlowTest.Answer();
        // Runs after the shipping address and before payment; the order query below expects the
        // paid checkout under this customer's token.
        ShopifyApi.associateCustomer(associated);
        associated.ok();
        ApiModels.CompletionInput payment = new ApiModels.CompletionInput();
        // The payment amount is the checkout's total string, in USD.
        payment.amount = new ApiModels.MoneyInput(app.checkout.getTotalPrice().getAmount(), "USD");
        payment.idempotencyKey = "order-test";
        payment.billingAddress = address;
        payment.vaultId = "vault-1";
        // The completion request is built from the checkout id and the payment input.
        ApiModels.ApiRequest complete = ShopifyApi.buildRequestWithId(app.checkout.getId(), payment);
        CheckoutFlowTest.Answer paid = new CheckoutFlowTest.Answer();
        // Success here means only that the response is a ResponseBody; no values are passed.
        send(complete, response -> {
            paid.onResult(response instanceof storefront.ApiResponse.ResponseBody);
            return kotlin.Unit.INSTANCE;
        });
        paid.ok();

        ApiModels.GraphQuery orders = ApiModels.buildQuery(AppUtils.getStorefrontContext(), new ApiModels.QueryDefinition() {
            @Override
            public void buildQuery(ApiModels.GraphQuery root) {
                root.startField("customer");
                root.builder.append("(customerAccessToken:");
                Query.appendQuotedString(root.builder, token);
                // Asks for up to 50 orders, newest processed first, selecting just id and
                // orderNumber.
                root.builder.append("){orders(first:50,reverse:true,sortKey:PROCESSED_AT){edges{node{id,orderNumber}}}}");
            }
        });
        CheckoutFlowTest.Answer listed = new CheckoutFlowTest.Answer();
        // With 0 as the third argument, the handler passes the order connection as value(0).
        BelritoApplication.instance.getGraphClient().query(orders).enqueue(new ShopifyCustomerCallback(orders, listed, 0));
        listed.ok();
        // One order: the customer is new and has paid exactly one checkout.
        assertEquals(1, ((ApiModels.OrderConnection) listed.value(0)).getEdges().size());
    }

    /** An address is created, changed and deleted for the signed-in customer, as the shipping screen does. */
    @Test
    public void addressCreateUpdateDelete() throws InterruptedException {
        // Each test registers its own customer, so neither depends on the other's addresses.
        String token = signUpAndLogIn("addr." + System.nanoTime() + "@example.com");

        ApiModels.MailingAddressInput input = new ApiModels.MailingAddressInput()
                .setFirstName("Ann").setLastName("Lee").setAddress1("3 Hill Road").setCity("Springfield")
                .setProvince("Illinois").setCountry("United States").setZip("62701");
        // CreateAddressMutation takes the token and the input; this request uses getQueryContext.
        ApiModels.ApiRequest create = ApiModels.mutation(AppUtils.getQueryContext(), new CreateAddressMutation(token, input));
        CheckoutFlowTest.Answer created = new CheckoutFlowTest.Answer();
        send(create, new CreateAddressCallback(create, created));
        created.ok();
        // The handler passes the created address as value(0).
        ApiModels.Address address = (ApiModels.Address) created.value(0);
        assertEquals("3 Hill Road", address.getAddress1());
        // saveAddress records the address id on the stored customer.
        AppSettings.saveAddress(address);
        assertEquals(address.getId().toString(), AppSettings.getCustomer(Realm.getDefaultInstance()).getAddressId());

        // The city is changed by writing straight into the address's response data, which
        // UpdateAddressMutation then sends (third argument null).
        address.responseData.put("city", "Chicago");
        ApiModels.ApiRequest change = ApiModels.mutation(AppUtils.getQueryContext(), new UpdateAddressMutation(token, address, null));
        CheckoutFlowTest.Answer changed = new CheckoutFlowTest.Answer();
        send(change, new CustomerAddressUpdateCallback(change, changed));
        changed.ok();
        // value(0) is the address as changed.
        assertEquals("Chicago", ((ApiModels.Address) changed.value(0)).getCity());

        // Captured as a string for the anonymous definition below.
        final String id = address.getId().toString();
        ApiModels.ApiRequest delete = ApiModels.buildRequest(AppUtils.queryDirectives(), new ApiModels.MutationDefinition() {
            @Override
            public void buildMutation(ApiModels.MutationQuery mutation) {
                mutation.startField("customerAddressDelete");
                mutation.builder.append("(customerAccessToken:");
                Query.appendQuotedString(mutation.builder, token);
                mutation.builder.append(",id:");
                Query.appendQuotedString(mutation.builder, id);
                mutation.builder.append("){deletedCustomerAddressId,customerUserErrors{code,field,message}}");
            }
        });
        CheckoutFlowTest.Answer deleted = new CheckoutFlowTest.Answer();
        send(delete, new RemoveAddressCallback(delete, deleted));
        deleted.ok();
        // The handler passes the deleted address's id as value(0).
        assertEquals(id, deleted.value(0));

        CheckoutFlowTest.Answer again = new CheckoutFlowTest.Answer();
        // The same request object is sent again, for an address that is already gone.
        send(delete, new RemoveAddressCallback(delete, again));
        assertFalse(again.await().success); // an unknown address id ends in the user-error path
        // The failure still carries a non-null value(0).
        assertNotNull(again.value(0));
    }
}
