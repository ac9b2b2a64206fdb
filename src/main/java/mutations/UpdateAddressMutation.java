/*
 * Builds the GraphQL text of a customerAddressUpdate mutation into the mutation query's shared
 * builder. buildMutation first copies ten mailing fields of address into a MailingAddressInput. It
 * then writes the field name, the three arguments (access token, address id, input) and the
 * selection, in that order, straight into mutationQuery.builder, so the arguments must follow
 * directly after startField.
 */
package mutations;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * customerAddressUpdate: the customer's address {@code address} (by its id) is written again with its
 * values; the answer selects the address and the user errors, as CreateAddressMutation does.
 */
public final class UpdateAddressMutation implements ApiModels.MutationDefinition {
    public final String customerAccessToken;
    public final ApiModels.Address address;
    public final ApiModels.AddressFields fields;

    public UpdateAddressMutation(String customerAccessToken, ApiModels.Address address, ApiModels.AddressFields fields) {
        this.customerAccessToken = customerAccessToken;
        this.address = address;
        this.fields = fields;
    }

    @Override
    public void buildMutation(ApiModels.MutationQuery mutationQuery) {
        ApiModels.MailingAddressInput input = new ApiModels.MailingAddressInput();
        input.setAddress1(address.getAddress1());
        input.setAddress2(address.getAddress2());
        input.setCity(address.getCity());
        input.setCountry(address.getCountry());
        input.setCompany(address.getCompany());
        input.setFirstName(address.getFirstName());
        input.setLastName(address.getLastName());
        input.setProvince(address.getProvince());
        input.setZip(address.getZip());
        input.setPhone(address.getPhone());
        mutationQuery.startField("customerAddressUpdate");
        StringBuilder sb = mutationQuery.builder;
        sb.append("(customerAccessToken:");
        Query.appendQuotedString(sb, customerAccessToken);
        sb.append(",id:");
        // address.getId() must be non-null here; its string form becomes the quoted id argument.
        Query.appendQuotedString(sb, address.getId().toString());
        sb.append(",address:");
        input.appendTo(sb);
        sb.append(')');
        // The opening brace starts the field's selection, which reads back the saved address; the
        // last brace on the next line closes it after customerUserErrors.
        sb.append("{customerAddress{id,firstName,lastName,company,address1,address2,city,province,country,zip,phone}");
        sb.append(",customerUserErrors{code,field,message}}");
    }
}
