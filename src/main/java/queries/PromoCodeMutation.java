/*
 * Builds a checkoutShippingLineUpdate mutation for the application's current checkout. The
 * checkout id is read from BelritoApplication.instance when buildMutation runs, so a checkout must
 * already be set there; the rate supplies only its handle.
 */
package queries;

import com.belrito.BelritoApplication;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Writes checkoutShippingLineUpdate(checkoutId,shippingRateHandle){checkout{...},checkoutUserErrors{...}}:
 * picks the given shipping rate for the current checkout.
 */
public final class PromoCodeMutation implements ApiModels.MutationDefinition {
    public final ApiModels.ShippingOption rate;

    public PromoCodeMutation(ApiModels.ShippingOption rate) {
        this.rate = rate;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutation) {
        StringBuilder sb = mutation.builder;
        mutation.startField("checkoutShippingLineUpdate");
        sb.append("(checkoutId:");
        Query.appendQuotedString(sb, BelritoApplication.instance.checkout.getId().toString());
        sb.append(",shippingRateHandle:");
        // The handle is read from the rate's "handle" entry and cast to String; a null rate passes
        // null to appendQuotedString.
        Query.appendQuotedString(sb, rate == null ? null : (String) rate.get("handle"));
        sb.append(')');
        app.shopify.CheckoutPayloadFields.append(sb);
    }
}
