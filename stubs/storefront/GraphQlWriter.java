// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, com.shopify.graphql.support.Query):
// the base of every query, mutation and selection builder. Builders write GraphQL text into one shared
// StringBuilder; the static helpers write quoted strings and values.
package storefront;

public class GraphQlWriter<T extends GraphQlWriter<T>> {
    /** The text being written; the same builder under each name the callers use. */
    public final StringBuilder builder;
    public final StringBuilder query;
    public final StringBuilder out;

    public GraphQlWriter(StringBuilder builder) {
        this.builder = builder;
        this.query = builder;
        this.out = builder;
    }

    /** Writes a field name, separated from a previous field by a comma. */
    @SuppressWarnings("unchecked")
    public T startField(String name) {
        separate(builder);
        builder.append(name);
        return (T) this;
    }

    public T addField(String name) {
        return startField(name);
    }

    public T startOperation(String name) {
        return startField(name);
    }

    public T field(String name) {
        return startField(name);
    }

    public T selectField(String name) {
        return startField(name);
    }

    public T beginMutation(String name) {
        return startField(name);
    }

    /** Writes the "url" field that ends an image selection. */
    public T end() {
        return startField("url");
    }

    /** Writes "... on Type {" for a fragment on an interface or union. */
    @SuppressWarnings("unchecked")
    public T startInlineFragment(String typeName) {
        separate(builder);
        builder.append("... on ").append(typeName).append('{');
        return (T) this;
    }

    /** Writes the "url" field of an image. */
    public T addUrlField() {
        return startField("url");
    }

    static void separate(StringBuilder sb) {
        if (sb.length() == 0) {
            return;
        }
        char last = sb.charAt(sb.length() - 1);
        if (last != '{' && last != '(' && last != ',' && last != ' ' && last != '[' && last != ':') {
            sb.append(',');
        }
    }

    /** Writes a GraphQL string literal with the needed escapes. */
    public static void appendQuotedString(StringBuilder sb, String value) {
        if (value == null) {
            sb.append("null");
            return;
        }
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    public static void appendQuoted(StringBuilder sb, String value) {
        appendQuotedString(sb, value);
    }

    public static void appendString(StringBuilder sb, String value) {
        appendQuotedString(sb, value);
    }

    public static void appendValue(StringBuilder sb, String value) {
        appendQuotedString(sb, value);
    }

    public static void writeValue(StringBuilder sb, String value) {
        appendQuotedString(sb, value);
    }

    /** Writes any input value: strings quoted, inputs and enums as GraphQL, lists in brackets. */
    public static void appendInput(StringBuilder sb, Object value) {
        if (value instanceof Input) {
            value = ((Input<?>) value).getValue();
        }
        if (value == null) {
            sb.append("null");
        } else if (value instanceof String) {
            appendQuotedString(sb, (String) value);
        } else if (value instanceof AddressInput) {
            appendQuotedString(sb, ((AddressInput) value).value);
        } else if (value instanceof ApiModels.InputObject) {
            ((ApiModels.InputObject) value).appendTo(sb);
        } else if (value instanceof Iterable) {
            sb.append('[');
            String separator = "";
            for (Object item : (Iterable<?>) value) {
                sb.append(separator);
                appendInput(sb, item);
                separator = ",";
            }
            sb.append(']');
        } else {
            sb.append(value);
        }
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
