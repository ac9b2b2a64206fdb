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
import app.shopify.ResultCallback;
import io.realm.Realm;
import kotlin.Unit;
import models.AddressEntity;
import storefront.ApiModels;
import storefront.ApiResponse;
import storefront.GraphObject;
import storefront.GraphQlWriter;

/**
 * My orders (the "order" menu item): the signed-in customer's orders, newest first, read from the storefront
 * with the customer's access token; a row opens the order, its button reorders it.
 */
public class CommonOrderFragment extends BaseFragment {

    public static int p = 1700;

    private static final String MONEY = "{__typename,amount,currencyCode}";
    private static final String ORDER_FIELDS = "__typename,id,name,orderNumber,processedAt,email,statusUrl,"
            + "financialStatus,fulfillmentStatus,currencyCode,totalPrice" + MONEY + ",subtotalPrice" + MONEY
            + ",totalShippingPrice" + MONEY + ",totalTax" + MONEY
            + ",shippingAddress{__typename,id,name,address1,address2,city,province,country,zip,phone}"
            + ",lineItems(first:100){__typename,edges{__typename,node{__typename,title,quantity,originalTotalPrice"
            + MONEY + ",discountedTotalPrice" + MONEY + ",variant{__typename,id,title,product{__typename,id,title}}}}}";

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
        adapterCallback = new ResultCallback() {
            @Override
            public void onComplete(boolean success, Object... results) {
                if (success && results != null && results.length > 0 && results[0] instanceof List) {
                    showOrders((List) results[0]);
                }
            }
        };
        loadOrders();
        return view;
    }

    /** Asks the storefront for the customer's orders and shows them (or the empty text, or the error). */
    public void loadOrders() {
        AddressEntity customer = AppSettings.getUser(Realm.getDefaultInstance());
        String token = customer == null ? null : customer.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            showOrders(new ArrayList<>());
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getStorefrontContext(), new ApiModels.QueryDefinition() {
            @Override
            public void buildQuery(ApiModels.GraphQuery root) {
                root.startField("customer");
                root.builder.append("(customerAccessToken:");
                GraphQlWriter.appendQuotedString(root.builder, token);
                root.builder.append("){__typename,orders(first:50,reverse:true,sortKey:PROCESSED_AT){__typename,edges{__typename,node{")
                        .append(ORDER_FIELDS).append("}}}}");
            }
        });
        BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            final Object result = ordersOf((ApiResponse) response);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    if (result instanceof List) {
                        showOrders((List) result);
                    } else {
                        AppUtils.notifyUser(getSafeContext(), String.valueOf(result));
                    }
                });
            }
            return Unit.INSTANCE;
        });
    }

    /** The orders of the answer, or the message of why there are none. */
    private static Object ordersOf(ApiResponse response) {
        if (!(response instanceof ApiResponse.ResponseBody)) {
            return ((ApiResponse.Failure) response).getMessage();
        }
        ApiResponse.ResponseBody body = (ApiResponse.ResponseBody) response;
        if (body.response.hasErrors) {
            return body.response.errors.get(0).message;
        }
        Object customer = body.response.data == null ? null : body.response.data.get("customer");
        if (!(customer instanceof ApiModels.CustomerAccount)) {
            return new ArrayList<>();
        }
        ApiModels.Connection orders = ((ApiModels.CustomerAccount) customer).getOrders();
        List<GraphObject> list = new ArrayList<>();
        if (orders != null && orders.getEdges() != null) {
            for (Object edge : orders.getEdges()) {
                list.add(((ApiModels.Edge) edge).getNode());
            }
        }
        return list;
    }

    public void showOrders(List orders) {
        recyclerView.setAdapter(new OrderShopifyAdapter(orders, getActivity(), adapterCallback));
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
