// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, GraphResponse): the parsed
// body of one response: data (a query or mutation root), the GraphQL errors and whether there are any.
package storefront;

import java.util.ArrayList;
import java.util.List;

public class GraphResponse {
    public final GraphObject data;
    public final List<GraphError> errors;
    public final boolean hasErrors;
    public final boolean failed;

    public GraphResponse(GraphObject data, List<GraphError> errors) {
        this.data = data;
        this.errors = errors == null ? new ArrayList<>() : errors;
        this.hasErrors = !this.errors.isEmpty();
        this.failed = hasErrors;
    }

    public GraphObject data() {
        return data;
    }

    public List<GraphError> errors() {
        return errors;
    }

    public boolean hasErrors() {
        return hasErrors;
    }
}
