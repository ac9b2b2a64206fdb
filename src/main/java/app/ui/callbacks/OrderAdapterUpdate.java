/*
 * Runs on the UI thread and installs a new OrderShopifyAdapter in the order fragment's recycler
 * view. It picks the order list according to the outcome that OrderFragmentCallback received.
 */
package app.ui.callbacks;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import java.util.List;

import storefront.ApiModels;

public final class OrderAdapterUpdate implements Runnable {
    public final OrderFragmentCallback owner;
    public final boolean success;
    public final Object[] results;
    public final ApiModels.OrderModel response;

    @Override
    public final void run() {
        OrderFragmentCallback owner = this.owner;
        boolean success = this.success;
        Object[] results = this.results;
        ApiModels.OrderModel response = this.response;
        // On success, the orders are the first result element, cast to a List. On failure, they
        // fall back to the orders of the OrderModel captured when the callback was built. The
        // activity is not checked again here.
        if (success) {
            CommonOrderFragment fragment = owner.fragment;
            fragment.recyclerView.setAdapter(new OrderShopifyAdapter((List) results[0], fragment.getActivity(), owner.fragment.adapterCallback));
        } else {
            owner.fragment.recyclerView.setAdapter(new OrderShopifyAdapter(response.getOrders(), owner.fragment.getActivity(), owner.fragment.adapterCallback));
        }
    }

    public OrderAdapterUpdate(OrderFragmentCallback orderFragmentCallback, boolean z, Object[] objArr, ApiModels.OrderModel orderModel) {
        this.owner = orderFragmentCallback;
        this.success = z;
        this.results = objArr;
        this.response = orderModel;
    }
}
