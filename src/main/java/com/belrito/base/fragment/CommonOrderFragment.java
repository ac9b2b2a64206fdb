/*
 * Shows the signed-in customer's orders. loadOrders reads the stored customer's access token;
 * without one it shows the empty list at once. Otherwise it sends a storefront query and sorts the
 * answer into a failure, a server error or data, passing each to an OrderCallback built on this
 * fragment. showOrders replaces the adapter on every call and toggles the empty message, and
 * adapterCallback lets an adapter hand a new list back to it.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import app.listeners.OrderCallback;
import app.shopify.ResultCallback;
import io.realm.Realm;
import kotlin.Unit;
import models.AddressEntity;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.AbstractResponse;

/**
 * My orders (the "order" menu item): the signed-in customer's orders, newest first, read from the storefront
 * with the customer's access token; a row opens the order, its button reorders it.
 */
public class CommonOrderFragment extends BaseFragment {

    public static int p = 1700;

    public RecyclerView recyclerView;
    public View loadingView;
    public TextView emptyView;
    /** Given to each order adapter: a result with a list of orders (results[0]) puts them in the list. */
    public ResultCallback adapterCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_order, container, false);
        recyclerView = view.findViewById(R.id.orderRecyclerView);
        loadingView = view.findViewById(R.id.orderLoadingLayout);
        emptyView = view.findViewById(R.id.orderEmptyTv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        // Any result other than a successful List in results[0] is ignored, so the shown list
        // stays as it is.
        adapterCallback = new ResultCallback() {
            @Override
            public void onResult(boolean success, Object... results) {
                if (success && results != null && results.length > 0 && results[0] instanceof List) {
                    showOrders((List) results[0]);
                }
            }
        };
        loadOrders();
        return view;
    }

    /**
     * Asks the storefront for the customer's orders (OrderCallback writes the query and takes the answer: the
     * orders, the empty list, or the error).
     */
    public void loadOrders() {
        Realm realm = Realm.getDefaultInstance();
        AddressEntity customer = AppSettings.getUser(realm);
        // The token string is read before the Realm is closed, since a managed object cannot be
        // read after its Realm closes.
        String token = customer == null ? null : customer.getAccessToken();
        realm.close();
        // No customer or no token: no request is sent, the empty message shows, and the loading
        // view is never made visible.
        if (TextUtils.isEmpty(token)) {
            showOrders(new ArrayList<>());
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // One OrderCallback, given the token, supplies the query; a second one, given this
        // fragment, receives the outcome.
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getStorefrontContext(), new OrderCallback(token));
        OrderCallback callback = new OrderCallback(this);
        BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            ApiResponse answer = (ApiResponse) response;
            // Any answer that is not a response body is treated as a Failure, and its message
            // becomes the only result.
            if (!(answer instanceof ApiResponse.ResponseBody)) {
                callback.onResult(false, new Object[]{((ApiResponse.Failure) answer).getMessage()});
            } else if (((ApiResponse.ResponseBody) answer).response.hasErrors) {
                // Only the first GraphQL error's message is passed on.
                callback.onResult(false, new Object[]{((ApiResponse.ResponseBody) answer).response.errors.get(0).message()});
            } else {
                AbstractResponse data = ((ApiResponse.ResponseBody) answer).response.data;
                // A missing "customer" field, or one of another type, leaves orders null, which is
                // reported as a failure with null results.
                Object account = data == null ? null : data.get("customer");
                ApiModels.OrderConnection orders = account instanceof ApiModels.CustomerAccount
                        ? ((ApiModels.CustomerAccount) account).getOrders() : null;
                // Success requires an order connection. The connection object itself is passed,
                // not a List.
                callback.onResult(orders != null, orders != null ? new Object[]{orders} : null);
            }
            // The enqueue callback is a Kotlin function, so the lambda must return Unit.
            return Unit.INSTANCE;
        });
    }

    public void showOrders(List orders) {
        // orders must not be null, since isEmpty is called on it next; each call builds a fresh
        // adapter.
        recyclerView.setAdapter(new OrderShopifyAdapter(orders, getActivity(), adapterCallback));
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
