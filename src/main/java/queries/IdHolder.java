package queries;

import com.belrito.BelritoApplication;

import storefront.AddressInput;
import storefront.ApiModels;
import storefront.GraphQlWriter;

/**
 * A checkout mutation on one id of the checkout (kind 6: remove the applied gift card with that id),
 * selecting the checkout and the user errors.
 */
public final class IdHolder implements ApiModels.MutationDefinition {
    public final AddressInput id;
    public final int kind;

    public IdHolder(AddressInput id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutation) {
        StringBuilder sb = mutation.builder;
        sb.append("checkoutGiftCardRemoveV2(appliedGiftCardId:");
        GraphQlWriter.appendQuotedString(sb, id.value);
        sb.append(",checkoutId:");
        GraphQlWriter.appendQuotedString(sb, BelritoApplication.instance.checkout.getId().value);
        sb.append("){checkout{__typename,id,webUrl,note,totalPriceV2{__typename,amount,currencyCode},")
                .append("appliedGiftCards{__typename,id,lastCharacters}},checkoutUserErrors{__typename,code,field,message}}");
    }
}
