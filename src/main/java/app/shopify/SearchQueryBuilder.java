/*
 * Appends a predictiveSearch field to the query's builder. Its arguments are the typed text as a
 * quoted string and two optional unquoted lists. Its selection is fixed: products with price and
 * image, collections, and query suggestions.
 */
package app.shopify;

import java.util.List;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Builds predictiveSearch for the typed text, matching it against the given searchable fields and
 * returning the given result types (products, collections, query suggestions).
 */
public final class SearchQueryBuilder implements ApiModels.QueryDefinition {
    public final String text;
    public final List<?> fields;
    public final List<?> types;

    public SearchQueryBuilder(String text, List<?> fields, List<?> types) {
        this.text = text;
        this.fields = fields;
        this.types = types;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("predictiveSearch");
        sb.append("(query:");
        // A null text is sent as an empty quoted string, so the query argument is always present
        // and is always the first argument.
        Query.appendQuotedString(sb, text != null ? text : "");
        appendEnumList(sb, "searchableFields", fields);
        appendEnumList(sb, "types", types);
        sb.append(')');
        sb.append('{');
        sb.append("products{id,title,handle,vendor,productType,availableForSale,featuredImage{id,url},")
                .append("priceRange{minVariantPrice{amount,currencyCode}}}");
        sb.append(",collections{id,title,handle}");
        sb.append(",queries{text,styledText}");
        sb.append('}');
    }

    /**
     * Writes ",name:[a,b]" using each value's toString with no quotes, so the values appear as
     * bare literals. A null list writes nothing at all, and an empty list writes ",name:[]". For
     * example, values A and B give ",types:[A,B]".
     */
    private static void appendEnumList(StringBuilder sb, String name, List<?> values) {
        if (values == null) {
            return;
        }
        sb.append(',').append(name).append(":[");
        // The separator starts empty so that no comma comes before the first value.
        String separator = "";
        for (Object value : values) {
            sb.append(separator).append(value);
            separator = ",";
        }
        sb.append(']');
    }
}
