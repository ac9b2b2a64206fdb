// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK): the class whose static field
// callers read to make sure the schema classes are initialised.
package storefront;

public final class ShopifyRequests {
    public static int clinitTrigger;

    private ShopifyRequests() {
    }
}
