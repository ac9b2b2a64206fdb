/*
 * Builds the checkoutEmailUpdateV2 mutation text in the request's shared StringBuilder. The
 * current application checkout's id and the stored email are passed as quoted string arguments.
 * The mutation then selects checkoutUserErrors (code, message, field) and the checkout object,
 * whose fields CheckoutFieldsDefinition writes.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;
import storefront.ApiModels;

public final class CheckoutEmailMutation implements ApiModels.QueryWriter {
    public final String email;

    public CheckoutEmailMutation(String str) {
        this.email = str;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        String str = this.email;
        // The checkout id is read from the global application instance, so a checkout must be set
        // there before define runs; a null checkout throws here.
        ID id = BelritoApplication.instance.checkout.getId();
        request.addField("checkoutEmailUpdateV2");
        request.builder.append('(');
        request.builder.append("checkoutId");
        request.builder.append(':');
        Query.appendQuotedString(request.builder, id.toString());
        request.builder.append(',');
        request.builder.append("email");
        request.builder.append(':');
        Query.appendQuotedString(request.builder, str.toString());
        request.builder.append(')');
        request.builder.append('{');
        StringBuilder sb = request.builder;
        sb.append("checkoutUserErrors");
        sb.append('{');
        sb.append("code");
        sb.append(',');
        sb.append("message");
        sb.append(',');
        sb.append("field");
        sb.append('}');
        CheckoutFieldsDefinition checkoutEmailMutationData = new CheckoutFieldsDefinition();
        sb.append(',');
        sb.append("checkout");
        sb.append('{');
        // A CheckoutWriter wraps the same builder and appends the checkout sub-fields, so they
        // land between the braces written just before and after this call.
        checkoutEmailMutationData.define(new ApiModels.CheckoutWriter(sb));
        sb.append('}');
        request.builder.append('}');
    }
}
