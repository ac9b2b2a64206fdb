/*
 * Lists the account's stores in a RecyclerView from an asynchronous backend call. Success passes
 * the store list to MultiStoreResultListener as its first argument, and failures in either the
 * callback or the call setup go to the same listener with false and null. selectStore saves the
 * chosen shop key and restarts the app.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;

import java.util.List;
import java.util.Map;

import analytics2.AppUtils;
import app.listeners2.MultiStoreResultListener;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.MultiStoreDto;

/**
 * The stores of a multi-store account from the backend; picking one keeps its shop key as the chosen store
 * (preference "multiStoreSelectedStore", which the start's authentication checks) and starts the app again.
 */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {

    public CommonMultiStoreListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_multi_store_list);
        RecyclerView recyclerView = findViewById(R.id.storeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonMultiStoreListAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.storeBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // One listener handles the success callback, the failure callback and the synchronous
        // exception path.
        final MultiStoreResultListener listener = new MultiStoreResultListener(this);
        try {
            // The access token is set on the shared API client before the call, so the stores
            // request carries it.
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).getStoresAsync(new ApiCallback<List<MultiStoreDto>>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    listener.onResult(false, null);
                }

                @Override
                public void onSuccess(List<MultiStoreDto> result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // The list is wrapped as the first element of the result array.
                    listener.onResult(true, new Object[]{result});
                }
            });
        } catch (ApiException e) {
            // An ApiException thrown while setting up the call takes the same failure path as an
            // asynchronous failure.
            listener.onResult(false, null);
        }
    }

    public void selectStore(MultiStoreDto store) {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // before restartApp runs.
        BelritoApplication.instance.sharedPreferences.edit()
                .putString("multiStoreSelectedStore", store.getShopKey())
                .apply();
        AppUtils.restartApp(this);
    }
}
