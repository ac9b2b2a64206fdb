// Stand-in for io.branch.referral.util.ContentMetadata (Branch SDK, an AAR not on the registries here): the
// description of a content item: schema, product name, quantity, price and currency, and custom key/values.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    public BranchContentSchema contentSchema;
    public String productName;
    public Double quantity;
    public Double price;
    public CurrencyType currencyType;
    private final HashMap<String, String> customMetadata = new HashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public HashMap<String, String> getCustomMetadata() {
        return customMetadata;
    }
}
