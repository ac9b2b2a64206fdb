package androidx.constraintlayout.core.state;

import app.shopify.ProductQuery;
import storefront.ApiModels;

/** The app's lambda: the product fields selected on each node of a products-by-ids query. */
public final class f_2 implements ApiModels.NodeDefinition {
    public static final f_2 i = new f_2();

    @Override
    public void define(ApiModels.NodeSelection node) {
        node.addFragment(new ProductQuery());
    }
}
