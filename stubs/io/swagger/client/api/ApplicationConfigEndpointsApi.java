// Stand-in for io.swagger.client.api.ApplicationConfigEndpointsApi of the app maker's generated REST client: initial data, customer info and the multi-store list.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MultiStoreDto;

public class ApplicationConfigEndpointsApi {
    public ApiClient apiClient;
    /** Short spelling of {@link #apiClient} (the same client). */
    public ApiClient a;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
        this.a = apiClient;
    }

    /** GET /api/config/initial-data: the app, shop and theme config, menus and content. */
    public void getInitialDataAsync(String lang, ApiCallback<? super InitialDataConfigDto> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/config/initial-data?lang=" + lang,
                request -> ShopBackend.get().getInitialData(request, lang), callback);
    }

    /** GET /api/config/stores: the stores of a multi-store account. */
    public void getStoresAsync(ApiCallback<? super List<MultiStoreDto>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/config/stores", request -> ShopBackend.get().getStores(request), callback);
    }

    /** POST /api/config/customer-info: links the signed-in customer to the app. */
    public void updateCustomerInfoAsync(CustomerInfoRequestDto body, ApiCallback<? super Void> callback) throws ApiException {
        ApiClient.require(body, "body", "updateCustomerInfo");
        apiClient.executeAsync("POST", "/api/config/customer-info",
                request -> ShopBackend.get().updateCustomerInfo(request, body), callback);
    }

    /** Short spelling of {@link #updateCustomerInfoAsync}. */
    public void b(CustomerInfoRequestDto body, ApiCallback<? super Void> callback) throws ApiException {
        updateCustomerInfoAsync(body, callback);
    }
}
