package h2;

import storefront.ApiModels;

/**
 * The app's order selection (a lambda singleton in the app's build): the fields of each order of a
 * customer's order history, with its prices, shipping address and line items.
 */
public final class OrderNodeQuery implements ApiModels.OrderFieldsContributor {
    public static final OrderNodeQuery ORDER_NODE = new OrderNodeQuery();

    @Override
    public void appendOrderFields(ApiModels.OrderQueryBuilder order) {
        StringBuilder sb = order.builder;
        order.addField("id");
        order.addField("name");
        order.addField("orderNumber");
        order.addField("processedAt");
        order.addField("email");
        order.addField("statusUrl");
        order.addField("financialStatus");
        order.addField("fulfillmentStatus");
        order.addField("currencyCode");
        order.addField("totalPrice");
        sb.append("{amount,currencyCode}");
        order.addField("subtotalPrice");
        sb.append("{amount,currencyCode}");
        order.addField("totalShippingPrice");
        sb.append("{amount,currencyCode}");
        order.addField("totalTax");
        sb.append("{amount,currencyCode}");
        order.addField("shippingAddress");
        sb.append("{id,firstName,lastName,name,company,address1,address2,city,province,country,zip,phone}");
        order.addField("lineItems");
        sb.append("(first:250){edges{node{title,quantity,originalTotalPrice{amount,currencyCode},");
        sb.append("variant{id,title,sku,price{amount,currencyCode},image{url},product{id,handle}}}}}");
    }
}
