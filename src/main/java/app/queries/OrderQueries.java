package app.queries;

import storefront.ApiModels;

/**
 * What is read of a customer: ORDERS selects the customer's orders, newest first (the selection of
 * ArgumentAdapters.CUSTOMER_ORDERS_QUERY).
 */
public final class OrderQueries {

    public static final ApiModels.NodeDefinition ORDERS = app.shop.query.ArgumentAdapters.CUSTOMER_ORDERS_QUERY;

    private OrderQueries() {
    }
}
