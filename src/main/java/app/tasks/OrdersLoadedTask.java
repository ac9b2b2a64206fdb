package app.tasks;

import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;

import java.util.ArrayList;
import java.util.List;

import storefront.ApiModels;

/**
 * The customer's orders came back (kind 2): the loading goes and the orders of the connection's edges
 * fill the order list.
 */
public final class OrdersLoadedTask implements Runnable {
    public final CommonOrderFragment fragment;
    public final ApiModels.OrderConnection orders;
    public final int kind;

    public OrdersLoadedTask(CommonOrderFragment fragment, ApiModels.OrderConnection orders, int kind) {
        this.fragment = fragment;
        this.orders = orders;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        List<ApiModels.Node> list = new ArrayList<>();
        for (Object edge : orders.getEdges()) {
            list.add(((ApiModels.Edge) edge).getNode());
        }
        fragment.showOrders(list);
    }
}
