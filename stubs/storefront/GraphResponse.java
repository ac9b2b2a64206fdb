// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, GraphResponse): the parsed
// body of one response: data (a query or mutation root), the GraphQL errors and whether there are any.
package storefront;

import com.shopify.graphql.support.Error;

import java.util.ArrayList;
import java.util.List;

public class GraphResponse {
    public final ApiModels.Node data;
    public final List<Error> errors;
    public final boolean hasErrors;
    public final boolean failed;

    public GraphResponse(ApiModels.Node data, List<Error> errors) {
        this.data = data;
        this.errors = errors == null ? new ArrayList<>() : errors;
        this.hasErrors = !this.errors.isEmpty();
        this.failed = hasErrors;
    }

    public ApiModels.Node data() {
        return data;
    }

    public List<Error> errors() {
        return errors;
    }

    public boolean hasErrors() {
        return hasErrors;
    }
}
