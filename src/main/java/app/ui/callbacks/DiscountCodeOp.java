/*
 * Serves the checkout's shipping step in two roles that share one untyped target field. As a query
 * writer, target is a discount code, and the request gets a checkoutDiscountCodeApplyV2 mutation
 * for the app's current checkout. As a callback, target is a shipping fragment. The callback reads
 * shipsToCountries from the first result, stores it app-wide as a comma-separated string, and
 * passes it to a status task on the UI thread.
 */
package app.ui.callbacks;

import app.shopify.CheckoutFieldsDefinition;
import app.shopify.ValueCallback2;

import storefront.ApiModels;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.Iterator;
import java.util.List;

public final class DiscountCodeOp implements ValueCallback2, ApiModels.QueryWriter {
    public final Object target;

    public DiscountCodeOp(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] result) {
        CommonShippingFragment fragment = (CommonShippingFragment) this.target;
        // Nothing at all happens when the fragment has no activity. Otherwise a ShippingUiTask is
        // queued first, whatever the outcome.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingUiTask(fragment, 0));
            if (success) {
                List list = (List) ((ApiModels.ApiObject) result[0]).getField("shipsToCountries");
                // The size check keeps substring away from an empty string, where length minus one
                // would be -1 and throw.
                if (list != null && list.size() > 0) {
                    String shipsToCountriesCode = "";
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Each code is followed by a comma, and the trailing one is cut off next.
                        // For example, [US, CA] builds "US,CA," and then "US,CA".
                        shipsToCountriesCode = shipsToCountriesCode + ((ApiModels.CountryCode) it.next()).toString() + ",";
                    }
                    String shipsToCountriesCode2 = shipsToCountriesCode.substring(0, shipsToCountriesCode.length() - 1);
                    BelritoApplication.instance.shipsToCountriesCode = shipsToCountriesCode2;
                    // The activity is checked again before the status task is queued with the
                    // joined codes.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new status.StatusTask(fragment, shipsToCountriesCode2, 1));
                    }
                }
            } else if (fragment.getActivity() != null) {
                // On failure, the raw result goes to ShippingErrorTask mode 0 for display.
                fragment.getActivity().runOnUiThread(new ShippingErrorTask(fragment, result, 0));
            }
        }
    }

    @Override
    public final void appendQuery(ApiModels.ApiRequest apiRequest) {
        String discountCode = (String) this.target;
        // The checkout id comes from the application-wide checkout, so that checkout must exist
        // before this query is written.
        ID id = BelritoApplication.instance.checkout.getId();
        apiRequest.beginMutation("checkoutDiscountCodeApplyV2");
        apiRequest.query.append("(discountCode:");
        Query.appendQuotedString(apiRequest.query, discountCode.toString());
        apiRequest.query.append(",checkoutId:");
        Query.appendQuotedString(apiRequest.query, id.toString());
        apiRequest.query.append(')');
        apiRequest.query.append('{');
        apiRequest.query.append("checkout");
        apiRequest.query.append('{');
        // CheckoutFieldsDefinition fills in the checkout's selected fields inside the braces
        // appended around it.
        new CheckoutFieldsDefinition().define(new ApiModels.CheckoutQuery(apiRequest.query));
        apiRequest.query.append('}');
        apiRequest.query.append(',');
        apiRequest.query.append("checkoutUserErrors");
        apiRequest.query.append('{');
        apiRequest.query.append("code");
        apiRequest.query.append(',');
        apiRequest.query.append("field");
        apiRequest.query.append(',');
        apiRequest.query.append("message");
        apiRequest.query.append('}');
        apiRequest.query.append('}');
    }
}
