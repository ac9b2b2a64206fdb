package selections;

import lookups.CollectionFields;
import storefront.ApiModels;

/**
 * The collection fields selected on each node of a collections-by-ids query: ...on Collection{...}.
 */
public final class BatchProductsQuery implements ApiModels.NodeDefinition {
    public static final BatchProductsQuery INSTANCE = new BatchProductsQuery();

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.startInlineFragment("Collection");
        CollectionFields.append(node.builder);
        node.builder.append('}');
    }
}
