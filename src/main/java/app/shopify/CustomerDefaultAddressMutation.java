/*
 * Writes the customerDefaultAddressUpdate mutation into the request's builder, sending the
 * customer access token and the address id as quoted strings. The selection asks for the
 * customer's id and the full new default address. It then asks for customerUserErrors with code,
 * message and field, so a caller can read either the updated address or the reasons the update was
 * rejected.
 */
package app.shopify;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;
import storefront.ApiModels;

public final class CustomerDefaultAddressMutation implements ApiModels.QueryWriter {
    public final String accessToken;
    public final ID addressId;

    public CustomerDefaultAddressMutation(String str, ID addressInput) {
        this.accessToken = str;
        this.addressId = addressInput;
    }

    @Override
    public final void define(ApiModels.ApiRequest request) {
        String str = this.accessToken;
        ID addressInput = this.addressId;
        request.addField("customerDefaultAddressUpdate");
        request.builder.append('(');
        request.builder.append("customerAccessToken");
        request.builder.append(':');
        Query.appendQuotedString(request.builder, str.toString());
        request.builder.append(',');
        request.builder.append("addressId");
        request.builder.append(':');
        Query.appendQuotedString(request.builder, addressInput.toString());
        request.builder.append(')');
        request.builder.append('{');
        StringBuilder sb = request.builder;
        sb.append("customer");
        sb.append('{');
        sb.append("id");
        sb.append(',');
        sb.append("defaultAddress");
        sb.append('{');
        // AddressFields writes into the same builder, inside the defaultAddress braces opened just
        // above: the default fields come first, then each named address field.
        ApiModels.AddressFields addressFields = new ApiModels.AddressFields(sb);
        addressFields.addDefaultFields();
        addressFields.addField("formattedArea");
        addressFields.addField("company");
        addressFields.addField("address1");
        addressFields.addField("countryCodeV2");
        addressFields.addField("address2");
        addressFields.addField("city");
        addressFields.addField("province");
        addressFields.addField("country");
        addressFields.addField("firstName");
        addressFields.addField("lastName");
        addressFields.addField("name");
        addressFields.addField("phone");
        addressFields.addField("zip");
        // The first brace closes defaultAddress and the second closes customer. customerUserErrors
        // must follow as a sibling of customer inside the mutation's selection, which the final
        // brace on request.builder closes.
        sb.append('}');
        sb.append('}');
        sb.append(',');
        sb.append("customerUserErrors");
        sb.append('{');
        sb.append("code");
        sb.append(',');
        sb.append("message");
        sb.append(',');
        sb.append("field");
        sb.append('}');
        request.builder.append('}');
    }
}
