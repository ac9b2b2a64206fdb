// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, com.shopify.graphql.support.ID):
// a GraphQL object id ("gid://shopify/Product/1"), compared by value.
package storefront;

import java.io.Serializable;

public class AddressInput implements Serializable {
    public final String value;

    public AddressInput(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AddressInput && ((AddressInput) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
