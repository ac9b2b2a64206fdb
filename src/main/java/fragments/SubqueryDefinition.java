/*
 * Appends edges{node{id,title,handle}} directly to the connection's shared builder after
 * startField opens edges. The braces written here must stay balanced.
 */
package fragments;

import storefront.ApiModels;

/**
 * The product's collections selection (ProductQuery): each collection's id, title and handle.
 */
public final class SubqueryDefinition implements ApiModels.ConnectionDefinition {
    public static final SubqueryDefinition INSTANCE = new SubqueryDefinition();

    @Override
    public void define(ApiModels.ConnectionSelection connection) {
        StringBuilder sb = connection.builder;
        connection.startField("edges");
        sb.append('{');
        sb.append("node");
        sb.append('{');
        sb.append("id,title,handle");
        sb.append('}');
        sb.append('}');
    }
}
