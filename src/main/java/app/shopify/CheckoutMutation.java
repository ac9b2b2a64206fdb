/*
 * Writes one of two Storefront GraphQL checkout mutations into an ApiRequest's builder. Mode 0
 * replaces the checkout's line items with the LineItemInput entries of lineItems. Any other mode
 * appends the String entries of lineItems as gift card codes. Both forms target the checkout id
 * the application holds when write runs. Both select the checkout fields from
 * CheckoutFieldsDefinition plus the error list the mutation returns.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import storefront.ApiModels;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

public final class CheckoutMutation implements ApiModels.GraphWritable {
    /**
     * The element type depends on mode: LineItemInput for mode 0 and String otherwise. A list with
     * the wrong type fails with ClassCastException inside the loop.
     */
    public final ArrayList lineItems;
    public final int mode;

    public CheckoutMutation(ArrayList lineItems, int mode) {
        this.mode = mode;
        this.lineItems = lineItems;
    }

    @Override
    public final void write(ApiModels.ApiRequest request) {
        int mode = this.mode;
        // separator starts empty and becomes "," after the first element, so commas fall only
        // between elements. Two items give [a,b], and an empty list gives [].
        String separator = "";
        switch (mode) {
            case 0: {
                List lineItems = this.lineItems;
                // The checkout id is read at write time, not at construction, so the mutation
                // follows whichever checkout the application holds when the request is built.
                ID checkoutId = BelritoApplication.app.checkout.getId();
                request.startOperation("checkoutLineItemsReplace");
                request.builder.append("(lineItems:");
                request.builder.append('[');
                for (ApiModels.LineItemInput element : (List<ApiModels.LineItemInput>) lineItems) {
                    request.builder.append(separator);
                    element.appendTo(request.builder);
                    separator = ",";
                }
                request.builder.append(']');
                request.builder.append(",checkoutId:");
                Query.appendQuotedString(request.builder, checkoutId.toString());
                request.builder.append(')');
                request.builder.append('{');
                StringBuilder builder7 = request.builder;
                CheckoutFieldsDefinition nestedFields3 = new CheckoutFieldsDefinition();
                builder7.append("checkout");
                builder7.append('{');
                nestedFields3.writeTo(new ApiModels.CheckoutFieldsWriter(builder7));
                // For mode 0, the arguments and selection appended read
                // (lineItems:[...],checkoutId:"..."){checkout{...},userErrors{code,field,message}}.
                builder7.append('}').append(',').append("userErrors").append('{').append("code").append(',').append("field").append(',').append("message").append('}');
                request.builder.append('}');
                return;
            }
            default: {
                List lineItems = this.lineItems;
                ID checkoutId = BelritoApplication.app.checkout.getId();
                request.startOperation("checkoutGiftCardsAppend");
                request.builder.append("(giftCardCodes:");
                request.builder.append('[');
                for (String element : (List<String>) lineItems) {
                    request.builder.append(separator);
                    Query.appendQuotedString(request.builder, element.toString());
                    separator = ",";
                }
                request.builder.append(']');
                request.builder.append(",checkoutId:");
                Query.appendQuotedString(request.builder, checkoutId.toString());
                request.builder.append(')');
                request.builder.append('{');
                StringBuilder builder = request.builder;
                // The gift card form selects checkoutUserErrors before checkout, the reverse of
                // mode 0. GiftCardHandler reads the errors back under that name.
                builder.append("checkoutUserErrors");
                builder.append('{');
                builder.append("code");
                builder.append(',');
                builder.append("field");
                builder.append(',');
                builder.append("message");
                builder.append('}');
                CheckoutFieldsDefinition nestedFields3 = new CheckoutFieldsDefinition();
                builder.append(',');
                builder.append("checkout");
                builder.append('{');
                nestedFields3.writeTo(new ApiModels.CheckoutFieldsWriter(builder));
                builder.append('}');
                request.builder.append('}');
                return;
            }
        }
    }
}
