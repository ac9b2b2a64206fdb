/*
 * Writes two sibling top-level fields into the same query builder. The first is the full
 * ProductQuery selection for the product id; the second is a node lookup for the variant id, with
 * the variant's own fields.
 */
package app.shopify;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Selects a product and one of its variants: product(id){...} and node(id){...on ProductVariant{...}}.
 */
public final class ProductQueryVariant implements ApiModels.QueryDefinition {
    public final String productId;
    public final String variantId;

    public ProductQueryVariant(String productId, String variantId) {
        this.productId = productId;
        this.variantId = variantId;
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        StringBuilder sb = query.builder;
        query.startField("product");
        sb.append("(id:");
        Query.appendQuotedString(sb, productId);
        sb.append("){");
        new ProductQuery().define(new ApiModels.ProductFields(sb));
        sb.append('}');
        query.startField("node");
        sb.append("(id:");
        Query.appendQuotedString(sb, variantId);
        sb.append("){__typename,id");
        // startInlineFragment opens the ProductVariant fragment, and the final brace of the next
        // append closes it. The single brace after that closes the node field, so both braces are
        // needed to keep the text balanced.
        new ApiModels.NodeSelection(sb).startInlineFragment("ProductVariant");
        sb.append("id,title,sku,availableForSale,quantityAvailable,price{amount,currencyCode},compareAtPrice{amount,currencyCode},selectedOptions{name,value},image{url}}");
        sb.append('}');
    }
}
