/*
 * Connects a checkout's shipping fragment to the storefront API in two roles that share the same
 * two untyped fields. As a query writer, it appends a checkoutCompleteWithCreditCardV2 mutation to
 * a request's text. As a callback, it hands an address result to one of two tasks on the UI
 * thread. Both methods cast the fields without checks, so a caller must fill them with the pair of
 * types that fits the role it uses, or a ClassCastException follows.
 */
package app.ui.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import storefront.ApiModels;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import models.AddressEntity;

import app.shopify.ValueCallback2;

/**
 * target and payment change type with the role. As a callback they are a CommonShippingFragment
 * and an AddressEntity. As a query writer they are an ID and an ApiModels.PaymentInput.
 */
public final class CheckoutCompleteOp implements ValueCallback2, ApiModels.QueryWriter {
    public final Object target;
    public final Object payment;

    public CheckoutCompleteOp(Object target, Object obj) {
        this.target = target;
        this.payment = obj;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        CommonShippingFragment fragment = (CommonShippingFragment) this.target;
        // Both tasks get the same success flag, address and raw result. The checkout activity's
        // screen value alone decides which one runs.
        AddressEntity addressEntity = (AddressEntity) this.payment;
        // getActivity() is used without a null check, so this must run while the fragment is
        // attached.
        // The account's address book saves the address to the customer alone and goes back to its list.
        fragment.getActivity().runOnUiThread("MY_ACCOUNT".equals(fragment.checkoutActivity.screen)
                ? new ShippingCheckoutRunnable(fragment, success, addressEntity, result)
                : new ShippingSaveTask(fragment, success, addressEntity, result));
    }

    @Override
    public final void appendQuery(ApiModels.ApiRequest apiRequest) {
        ID id = (ID) this.target;
        ApiModels.PaymentInput paymentInput = (ApiModels.PaymentInput) this.payment;
        // The argument list is written as raw text right after the mutation name, in strict order.
        // For a checkout id abc, it starts (checkoutId:"abc",payment:{paymentAmount:{amount:... so
        // every brace and parenthesis opened here must be closed below.
        apiRequest.beginMutation("checkoutCompleteWithCreditCardV2");
        apiRequest.query.append("(checkoutId:");
        Query.appendQuotedString(apiRequest.query, id.toString());
        apiRequest.query.append(",payment:");
        StringBuilder sb = apiRequest.query;
        sb.append('{');
        sb.append("");
        sb.append("paymentAmount:");
        ApiModels.MoneyInput moneyInput = paymentInput.amount;
        sb.append('{');
        sb.append("");
        sb.append("amount:");
        app.shopify.GraphQlText.appendValueThenField(moneyInput.amount, sb, ",", "currencyCode:");
        // The currency code goes in unquoted, so GraphQL reads it as an enum value rather than a
        // string.
        sb.append(moneyInput.currencyCode.toString());
        sb.append('}');
        sb.append(",");
        sb.append("idempotencyKey:");
        app.shopify.GraphQlText.appendValueThenField(paymentInput.idempotencyKey, sb, ",", "billingAddress:");
        paymentInput.billingAddress.appendTo(sb);
        sb.append(",");
        sb.append("vaultId:");
        // The vault id is written as a quoted and escaped string, like the checkout id.
        Query.appendQuotedString(sb, paymentInput.vaultId.toString());
        // The test field is written only when testInfo is defined. A defined null value is written
        // as the literal null, so the server sees an explicit null rather than a missing field.
        if (paymentInput.testInfo.isDefined()) {
            sb.append(",");
            sb.append("test:");
            Object test = paymentInput.testInfo.getValue();
            if (test != null) {
                sb.append(test);
            } else {
                sb.append("null");
            }
        }
        sb.append('}');
        // This closes the argument list opened after the mutation name. The selection set follows
        // it in the same builder.
        apiRequest.query.append(')');
        apiRequest.query.append('{');
        StringBuilder sb2 = apiRequest.query;
        sb2.append("payment");
        sb2.append('{');
        // PaymentQuery and CheckoutQuery write their selected fields straight into the shared
        // builder. The braces around each selection are appended by hand.
        ApiModels.PaymentQuery paymentQuery = new ApiModels.PaymentQuery(sb2);
        paymentQuery.selectField("ready");
        paymentQuery.selectField("errorMessage");
        sb2.append('}');
        sb2.append(',');
        sb2.append("checkout");
        sb2.append('{');
        ApiModels.CheckoutQuery checkoutQuery = new ApiModels.CheckoutQuery(sb2);
        checkoutQuery.selectField("ready");
        checkoutQuery.selectField("createdAt");
        checkoutQuery.selectField("completedAt");
        sb2.append('}');
        sb2.append(',');
        // The user errors are selected with code, field and message, so failures come back beside
        // the payment and checkout data.
        sb2.append("checkoutUserErrors");
        sb2.append('{');
        sb2.append("code");
        sb2.append(',');
        sb2.append("field");
        sb2.append(',');
        sb2.append("message");
        sb2.append('}');
        // This closes the selection set opened right after the argument list.
        apiRequest.query.append('}');
    }
}
