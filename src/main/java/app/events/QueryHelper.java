package app.events;

import storefront.ApiModels;

/**
 * Stateless helper. Callers must close any brace opened by the separator themselves.
 */
public final class QueryHelper {

    // Starts the named field on the writer, then appends the separator and the next token.
    public static void appendField(ApiModels.ObjectWriter writer, String name, StringBuilder builder, char separator, String next) {
        writer.field(name);
        builder.append(separator);
        builder.append(next);
    }
}
