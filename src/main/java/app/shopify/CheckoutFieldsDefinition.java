/*
 * Appends one fixed checkout selection to a builder. Plain fields go in through addField; each
 * nested field is written the same way and then followed by its literal brace block, appended
 * straight to the same StringBuilder. Each block must follow its field name directly, so the call
 * order has to stay as written: a field placed between a name and its block would take that block.
 */
package app.shopify;

import storefront.ApiModels;

/**
 * The checkout selection set shared by the checkout queries and mutations: state, prices, line
 * items, shipping address and rates, gift cards, discounts and the order once it is placed.
 */
public final class CheckoutFieldsDefinition implements ApiModels.CheckoutDefinition {

    @Override
    public void define(ApiModels.CheckoutSelection checkout) {
        // The builder belongs to the selection, so raw text appended here lands right after the
        // field that addField just wrote.
        StringBuilder sb = checkout.builder;
        checkout.addField("id");
        checkout.addField("ready");
        checkout.addField("webUrl");
        checkout.addField("email");
        checkout.addField("note");
        checkout.addField("completedAt");
        checkout.addField("currencyCode");
        checkout.addField("requiresShipping");
        checkout.addField("taxesIncluded");
        money(checkout, "subtotalPrice");
        money(checkout, "totalPrice");
        money(checkout, "totalTax");
        money(checkout, "paymentDue");
        money(checkout, "lineItemsSubtotalPrice");
        checkout.addField("lineItems");
        // Only the first 250 line items are asked for, each with its variant's prices, image and
        // product; a checkout with more lines returns only those 250.
        sb.append("(first:250){edges{cursor,node{id,title,quantity,customAttributes{key,value},variant{id,title,sku,");
        sb.append("price{amount,currencyCode},compareAtPrice{amount,currencyCode},image{url},product{id,title,handle}}}}}");
        checkout.addField("shippingAddress");
        sb.append("{id,firstName,lastName,name,company,address1,address2,city,province,provinceCode,country,countryCodeV2,zip,phone}");
        checkout.addField("shippingLine");
        sb.append("{handle,title,price{amount,currencyCode}}");
        checkout.addField("availableShippingRates");
        sb.append("{ready,shippingRates{handle,title,price{amount,currencyCode}}}");
        checkout.addField("appliedGiftCards");
        sb.append("{id,lastCharacters,amountUsed{amount,currencyCode},balance{amount,currencyCode}}");
        checkout.addField("discountApplications");
        // Only the first 10 discount applications come back, with just their type and allocation
        // fields.
        sb.append("(first:10){edges{node{__typename,allocationMethod,targetSelection,targetType}}}");
        checkout.addField("buyerIdentity");
        sb.append("{countryCode}");
        checkout.addField("order");
        sb.append("{id,name,orderNumber,processedAt,statusUrl}");
    }

    /** The same selection, written where callers ask for it under this name. */
    public void writeTo(ApiModels.CheckoutSelection checkout) {
        // Adds nothing of its own, so both names write the same text.
        define(checkout);
    }

    private static void money(ApiModels.CheckoutSelection checkout, String field) {
        // Adds the field, then its amount and currency block: money(checkout, "totalTax") writes
        // totalTax followed by {amount,currencyCode}.
        checkout.addField(field);
        checkout.builder.append("{amount,currencyCode}");
    }
}
