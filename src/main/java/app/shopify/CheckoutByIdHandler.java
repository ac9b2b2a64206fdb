/*
 * Handles the response of a checkout lookup by id; it is a Kotlin Function1 invoked with an
 * ApiResponse. A body with data and a node stores that node as the application's current Checkout
 * and signals true. Every other case reports the failure under "getCheckoutById", clears the
 * stored checkout through AppUtils.clearCheckout and signals false: a non-body response,
 * result.failed, or null data or node. It returns Unit.INSTANCE in every case.
 */
package app.shopify;

import analytics2.FlagListener;
import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics2.AppUtils;
import storefront.ApiModels.Checkout;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.RootQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.ResponseBody;

public final class CheckoutByIdHandler implements Function1 {
    public final GraphQuery context;
    public final FlagListener callback;

    public CheckoutByIdHandler(GraphQuery query, FlagListener callback) {
        this.context = query;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object response) {
        GraphQuery context = this.context;
        FlagListener listener = this.callback;
        ApiResponse resp = (ApiResponse) response;
        if (resp instanceof ResponseBody) {
            ResponseBody body = (ResponseBody) resp;
            // failed is checked before data, so a failed result that still carries data clears the
            // checkout.
            if (body.result.failed) {
                RequestErrorReporter.reportFailure(context, resp, "Shopify", "getCheckoutById", null);
                AppUtils.clearCheckout();
                listener.onFlagResult(false);
            } else if (body.result.data == null || ((RootQuery) body.result.data).getNode() == null) {
                RequestErrorReporter.reportFailure(context, resp, "Shopify", "getCheckoutById", null);
                AppUtils.clearCheckout();
                listener.onFlagResult(false);
            } else {
                // The node is cast to Checkout, so a node of another type would throw
                // ClassCastException here.
                BelritoApplication.instance.setCheckout((Checkout) ((RootQuery) body.result.data).getNode());
                listener.onFlagResult(true);
            }
        } else {
            RequestErrorReporter.reportFailure(context, resp, "Shopify", "getCheckoutById", null);
            AppUtils.clearCheckout();
            listener.onFlagResult(false);
        }
        return Unit.INSTANCE;
    }
}
