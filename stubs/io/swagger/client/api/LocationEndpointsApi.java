// Stand-in for io.swagger.client.api.LocationEndpointsApi of the app maker's generated REST client: currency rates.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

public class LocationEndpointsApi {
    public ApiClient apiClient;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/location/currency/rate: the rate from one currency to another, and the amount converted. */
    public void getCurrencyRateAsync(CurrencyRateDto body, ApiCallback<? super CurrencyRateResponseDto> callback) throws ApiException {
        ApiClient.require(body, "body", "getCurrencyRate");
        apiClient.executeAsync("POST", "/api/location/currency/rate",
                request -> ShopBackend.get().getCurrencyRate(request, body), callback);
    }
}
