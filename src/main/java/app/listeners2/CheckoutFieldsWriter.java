package app.listeners2;

import storefront.ApiModels;

/** The app's outlined helper: writes the checkout fields, then the three closing pieces. */
public final class CheckoutFieldsWriter {
    private CheckoutFieldsWriter() {
    }

    public static void write(StringBuilder sb, ApiModels.CheckoutDefinition checkoutFields, char c1, char c2, String next) {
        checkoutFields.define(new ApiModels.CheckoutSelection(sb));
        sb.append(c1);
        sb.append(c2);
        sb.append(next);
    }
}
