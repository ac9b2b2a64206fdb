package androidx.constraintlayout.core.state;

import lookups.CollectionFields;
import storefront.ApiModels;

/** The app's lambda: the collection fields selected on each node of a collections-by-ids query. */
public final class f_2 implements ApiModels.NodeDefinition {
    public static final f_2 i = new f_2();

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.startInlineFragment("Collection");
        CollectionFields.append(node.builder);
        node.builder.append('}');
    }
}
