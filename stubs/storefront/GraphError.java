// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, com.shopify.graphql.support.Error):
// one entry of a GraphQL response's "errors" list.
package storefront;

public class GraphError {
    public final String message;

    public GraphError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
