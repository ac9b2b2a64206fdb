package app.shopify;

import lookups.CollectionFields;
import storefront.ApiModels;

/** The app's lambda: the collection fields selected on each node of a collections-by-ids query. */
public final class CollectionNodeDefinition implements ApiModels.NodeDefinition {
    public static final CollectionNodeDefinition INSTANCE = new CollectionNodeDefinition();

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.startInlineFragment("Collection");
        CollectionFields.append(node.builder);
        node.builder.append('}');
    }
}
