package queries;

import com.belrito.BelritoApplication;

import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * A checkout mutation on one id of the checkout (kind 6: remove the applied gift card with that id),
 * selecting the checkout (the shared checkout selection, with the cards' used amounts) and the user errors.
 */
public final class IdHolder implements ApiModels.MutationDefinition {
    public final ID id;
    public final int kind;

    public IdHolder(ID id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutation) {
        StringBuilder sb = mutation.builder;
        sb.append("checkoutGiftCardRemoveV2(appliedGiftCardId:");
        Query.appendQuotedString(sb, id.toString());
        sb.append(",checkoutId:");
        Query.appendQuotedString(sb, BelritoApplication.instance.checkout.getId().toString());
        sb.append(')');
        app.shopify.CheckoutPayloadFields.append(sb);
    }
}
