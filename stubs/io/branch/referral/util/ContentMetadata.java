// Stand-in for io.branch.referral.util.ContentMetadata (Branch SDK, an AAR not on the registries here): the
// description of a content item: schema, product name, quantity, price and currency, and custom key/values (not
// kept, as no event is sent).
package io.branch.referral.util;

public class ContentMetadata {
    public BranchContentSchema contentSchema;
    public String productName;
    public Double quantity;
    public Double price;
    public CurrencyType currencyType;

    public ContentMetadata addCustomMetadata(String key, String value) {
        return this;
    }
}
