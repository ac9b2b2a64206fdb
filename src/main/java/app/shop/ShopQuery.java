package app.shop;

import storefront.ApiModels;

/**
 * Selects the shop: its name, money format and the countries it ships to.
 */
public final class ShopQuery implements ApiModels.QueryDefinition {
    public static final ShopQuery INSTANCE = new ShopQuery();

    @Override
    public void buildQuery(ApiModels.GraphQuery query) {
        query.startField("shop");
        query.builder.append('{');
        query.builder.append("name");
        query.builder.append(',');
        query.builder.append("moneyFormat");
        query.builder.append(',');
        query.builder.append("shipsToCountries");
        query.builder.append('}');
    }
}
