// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, com.shopify.graphql.support.Input):
// an optional input field that is either given (possibly null) or left out of the request.
package storefront;

public final class Input<T> {
    public final T value;
    /** Whether the field is sent (the value may still be null). */
    public final boolean enabled;

    private Input(T value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public static <T> Input<T> value(T value) {
        return new Input<>(value, true);
    }

    public static <T> Input<T> undefined() {
        return new Input<>(null, false);
    }

    public T getValue() {
        return value;
    }

    public boolean isDefined() {
        return enabled;
    }
}
