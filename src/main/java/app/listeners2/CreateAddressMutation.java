package app.listeners2;

import com.shopify.graphql.support.Query;
import storefront.ApiModels.MailingAddressInput;
import storefront.ApiModels.MutationDefinition;
import storefront.ApiModels.MutationQuery;

/**
 * Builds customerAddressCreate for the signed-in customer (its access token) with the address of
 * the shipping form, and selects the new address and the customer errors.
 */
public final class CreateAddressMutation implements MutationDefinition {
    public final String customerAccessToken;
    public final MailingAddressInput address;

    public CreateAddressMutation(String customerAccessToken, MailingAddressInput address) {
        this.customerAccessToken = customerAccessToken;
        this.address = address;
    }

    @Override
    public void buildMutation(MutationQuery mutationQuery) {
        mutationQuery.startField("customerAddressCreate");
        StringBuilder sb = mutationQuery.builder;
        sb.append("(customerAccessToken:");
        Query.appendQuotedString(sb, customerAccessToken);
        sb.append(",address:");
        address.appendTo(sb);
        sb.append(')');
        sb.append("{customerAddress{id,firstName,lastName,company,address1,address2,city,province,country,zip,phone}");
        sb.append(",customerUserErrors{code,field,message}}");
    }
}
