/*
 * Writes the customer selection with its access token into the shared query builder. A null token
 * means the token is read at build time from the stored customer in Realm, so INSTANCE follows
 * whichever customer is stored when the query is built.
 */
package app.customer;

import analytics2.AppSettings;
import io.realm.Realm;
import models.AddressEntity;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Selects a customer: customer(customerAccessToken:"..."){id,firstName,...}. INSTANCE uses the
 * access token of the stored customer; a login gives the token it has just been issued.
 */
public final class CustomerQuery implements ApiModels.QueryDefinition {
    public static final CustomerQuery INSTANCE = new CustomerQuery(null);

    public final String accessToken;

    public CustomerQuery(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        String token = accessToken;
        if (token == null) {
            // The Realm instance is closed in finally, even when reading the customer throws.
            Realm realm = Realm.getDefaultInstance();
            try {
                AddressEntity customer = AppSettings.getCustomer(realm);
                // With no stored customer the token stays null.
                token = customer == null ? null : customer.getAccessToken();
            } finally {
                realm.close();
            }
        }
        query.startField("customer");
        query.builder.append("(customerAccessToken:");
        Query.appendQuotedString(query.builder, token);
        query.builder.append(')');
        query.builder.append('{');
        query.builder.append("id,firstName,lastName,displayName,email,phone,locale,acceptsMarketing");
        query.builder.append('}');
    }
}
