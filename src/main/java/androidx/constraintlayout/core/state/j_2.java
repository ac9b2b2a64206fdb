package androidx.constraintlayout.core.state;

import storefront.ApiModels;

/** The app's outlined helper: writes the checkout fields, then the three closing pieces. */
public final class j_2 {
    private j_2() {
    }

    public static void d(StringBuilder sb, ApiModels.CheckoutDefinition checkoutFields, char c1, char c2, String next) {
        checkoutFields.define(new ApiModels.CheckoutSelection(sb));
        sb.append(c1);
        sb.append(c2);
        sb.append(next);
    }
}
