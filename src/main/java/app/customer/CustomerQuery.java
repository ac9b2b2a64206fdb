package app.customer;

import analytics2.AppSettings;
import io.realm.Realm;
import models.AddressEntity;
import storefront.ApiModels;
import storefront.GraphQlWriter;

/**
 * Selects the signed-in customer: customer(customerAccessToken:"..."){id,firstName,...} with the
 * access token of the stored customer.
 */
public final class CustomerQuery implements ApiModels.QueryDefinition {
    public static final CustomerQuery INSTANCE = new CustomerQuery();

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        AddressEntity customer = AppSettings.getCustomer(Realm.getDefaultInstance());
        query.startField("customer");
        query.builder.append("(customerAccessToken:");
        GraphQlWriter.appendQuotedString(query.builder, customer == null ? null : customer.getAccessToken());
        query.builder.append(')');
        query.builder.append('{');
        query.builder.append("id,firstName,lastName,email,phone,acceptsMarketing");
        query.builder.append('}');
    }
}
