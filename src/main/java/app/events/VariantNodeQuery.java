package app.events;

import storefront.ApiModels;

/** The fields selected on each product variant node of a product query. */
public final class VariantNodeQuery implements ApiModels.VariantFieldsContributor {
    public static final VariantNodeQuery VARIANT_NODE = new VariantNodeQuery();

    private VariantNodeQuery() {
    }

    /** Writes the variant fields into the caller's selection. */
    public void b(ApiModels.VariantFieldsBuilder fields) {
        appendVariantFields(fields);
    }

    @Override
    public void appendVariantFields(ApiModels.VariantFieldsBuilder fields) {
        StringBuilder sb = fields.builder;
        fields.startField("id");
        sb.append(",title,sku,availableForSale,quantityAvailable");
        sb.append(",price{amount,currencyCode}");
        sb.append(",compareAtPrice{amount,currencyCode}");
        sb.append(",selectedOptions{name,value}");
        sb.append(",image{id,url}");
    }
}
