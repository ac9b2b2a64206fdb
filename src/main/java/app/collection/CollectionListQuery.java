/*
 * Writes a request for one page of the shop's collections into the query's shared StringBuilder:
 * up to 250 after the cursor, with hasNextPage and each edge's cursor so a further page can be
 * asked for.
 */
package app.collection;

import storefront.ApiModels;

/**
 * Builds collections(first:250,after){pageInfo,edges{cursor,node{...}}} for one page of the shop's
 * collections.
 */
public final class CollectionListQuery implements ApiModels.QueryDefinition {
    public final String cursor;

    public CollectionListQuery(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("collections");
        ApiModels.Arguments arguments = new ApiModels.Arguments(sb);
        arguments.first(250);
        arguments.after(cursor);
        // The closing parenthesis is written only when Arguments reports that it wrote an
        // argument.
        if (!arguments.empty) {
            sb.append(')');
        }
        sb.append('{');
        sb.append("pageInfo{hasNextPage}");
        sb.append(',');
        sb.append("edges{cursor,node{");
        ApiModels.CollectionQuery collection = new ApiModels.CollectionQuery(sb);
        collection.addField("id");
        collection.addField("title");
        collection.addField("handle");
        collection.addField("description");
        collection.addField("updatedAt");
        collection.addField("image");
        sb.append('{');
        new ApiModels.ImageFields(sb).addDefaultFields();
        // Closes image, then node, edges and the collections selection, matching each brace opened
        // above.
        sb.append('}');
        sb.append('}');
        sb.append('}');
        sb.append('}');
    }
}
