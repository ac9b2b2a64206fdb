/*
 * Writes the GraphQL selection for one collection, chosen by handle, directly into the query's
 * shared text builder.
 */
package lookups;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Selects one collection by its handle: collection(handle:"..."){id,title,...}.
 */
public final class CollectionQueryByHandle implements ApiModels.QueryDefinition {
    public final String handle;

    public CollectionQueryByHandle(String handle) {
        this.handle = handle;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("collection");
        sb.append("(handle:");
        // The handle is written through the library's quoting helper rather than appended raw, so
        // its characters stay inside one string literal.
        Query.appendQuotedString(sb, handle);
        sb.append("){");
        CollectionFields.append(sb);
        // Closes the field list opened after the argument.
        sb.append('}');
    }
}
