// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, Input.value): wraps values
// as given input fields (the GraphQL support library's Input).
package storefront;

import com.shopify.graphql.support.Input;

import java.util.List;

public final class StringUtils {
    private StringUtils() {
    }

    public static <T> Input<T> wrap(T value) {
        return Input.value(value);
    }

    public static <T> Input<List<T>> wrapList(List<T> value) {
        return Input.value(value);
    }

    public static <T> Input<T> value(T value) {
        return Input.value(value);
    }

    /** A given value, or a field left out when the value is null. */
    public static <T> Input<T> optional(T value) {
        return value == null ? Input.undefined() : Input.value(value);
    }
}
