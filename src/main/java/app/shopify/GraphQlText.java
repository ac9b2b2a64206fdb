package app.shopify;

import com.shopify.graphql.support.Query;

/** The app's outlined helpers for writing GraphQL text. */
public final class GraphQlText {
    private GraphQlText() {
    }

    /** The two texts joined (the message of an "Already specified argument" error). */
    public static String join(String first, String second) {
        return first + second;
    }

    /** Writes the value as a GraphQL value, then the separator and the next field name. */
    public static void appendValueThenField(Object value, StringBuilder sb, String separator, String next) {
        Query.appendQuotedString(sb, value.toString());
        sb.append(separator);
        sb.append(next);
    }
}
