package app.queries;

import storefront.ApiModels;

/**
 * What is read of a customer: ORDERS selects the customer's orders, newest first, with what the order
 * list and the reorder show (totals, address, line items with their variants).
 */
public final class OrderQueries {

    private static final String MONEY = "{__typename,amount,currencyCode}";

    public static final ApiModels.NodeDefinition ORDERS = new ApiModels.NodeDefinition() {
        @Override
        public void define(ApiModels.NodeSelection customer) {
            customer.startField("orders");
            customer.builder.append("(first:50,reverse:true,sortKey:PROCESSED_AT){__typename,edges{__typename,node{")
                    .append("__typename,id,name,orderNumber,processedAt,email,statusUrl,financialStatus,fulfillmentStatus,")
                    .append("currencyCode,totalPrice").append(MONEY).append(",subtotalPrice").append(MONEY)
                    .append(",totalShippingPrice").append(MONEY).append(",totalTax").append(MONEY)
                    .append(",shippingAddress{__typename,id,name,address1,address2,city,province,country,zip,phone}")
                    .append(",lineItems(first:100){__typename,edges{__typename,node{__typename,title,quantity,originalTotalPrice")
                    .append(MONEY).append(",discountedTotalPrice").append(MONEY)
                    .append(",variant{__typename,id,title,product{__typename,id,title}}}}}}}}");
        }
    };

    private OrderQueries() {
    }
}
