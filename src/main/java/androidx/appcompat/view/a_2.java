package androidx.appcompat.view;

import com.shopify.graphql.support.Query;

/** The app's outlined helpers for writing GraphQL text. */
public final class a_2 {
    private a_2() {
    }

    /** The two texts joined (the message of an "Already specified argument" error). */
    public static String b(String first, String second) {
        return first + second;
    }

    /** Writes the value as a GraphQL value, then the separator and the next field name. */
    public static void c(Object value, StringBuilder sb, String separator, String next) {
        Query.appendQuotedString(sb, value.toString());
        sb.append(separator);
        sb.append(next);
    }
}
