// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK,
// com.shopify.graphql.support.AbstractResponse): a response object read from the storefront's answer. Its
// fields are kept by response key; nested objects are typed response objects (ApiModels), object ids are
// AddressInput values.
package storefront;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphObject {
    /** The response fields by key, in answer order. */
    public final Map<String, Object> responseData = new LinkedHashMap<>();
    public final Map<String, Object> fields = responseData;
    public final Map<String, Object> values = responseData;
    public final Map<String, Object> cache = responseData;

    public GraphObject() {
    }

    public Object get(String key) {
        return responseData.get(key);
    }

    public Object getField(String key) {
        return get(key);
    }

    /** The response key under which a field is kept (the field name, as no aliases are used). */
    public String getKey(String field) {
        return field;
    }

    public String key(String field) {
        return getKey(field);
    }

    public String keyOf(String field) {
        return getKey(field);
    }

    public boolean has(String key) {
        return responseData.containsKey(key);
    }

    public String getGraphQlTypeName() {
        return (String) responseData.get("__typename");
    }

    public AddressInput getId() {
        Object id = get("id"); // an id that is no gid (a filter's "filter.p.vendor") comes as plain text
        return id instanceof String ? new AddressInput((String) id) : (AddressInput) id;
    }

    /** Reads a field as the caller's type: a response object, list, string, number or boolean. */
    @SuppressWarnings("unchecked")
    protected <T> T read(String key) {
        return (T) get(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + responseData;
    }
}
