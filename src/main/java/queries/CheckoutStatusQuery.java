package queries;

import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Selects a checkout's completion state: node(id){...on Checkout{id,ready,completedAt,webUrl,order{...}}}.
 * The kind is the number its callers give; every kind selects the same fields.
 */
public final class CheckoutStatusQuery implements ApiModels.QueryDefinition {
    public final ID id;
    public final int kind;

    public CheckoutStatusQuery(ID id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("node");
        sb.append("(id:");
        Query.appendQuotedString(sb, id == null ? null : id.toString());
        sb.append("){__typename,id");
        new ApiModels.NodeSelection(sb).startInlineFragment("Checkout");
        sb.append("id,ready,completedAt,webUrl,order{id,name,orderNumber}}");
        sb.append('}');
    }
}
