// Stand-in for io.swagger.client.api.LoyaltyIntegrationEndpointsApi of the app maker's generated REST client: LoyaltyLion and Smile sign-in for the loyalty screen.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

public class LoyaltyIntegrationEndpointsApi {
    public ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/integration/loyalty/loyaltylion/init: the customer's LoyaltyLion token and signature. */
    public void initLoyaltyLionAsync(LoyaltyLionInitRequestDTO body, ApiCallback<? super LoyaltyLionCredentialDTO> callback) throws ApiException {
        ApiClient.require(body, "body", "initLoyaltyLion");
        apiClient.executeAsync("POST", "/api/integration/loyalty/loyaltylion/init",
                request -> ShopBackend.get().initLoyaltyLion(request, body), callback);
    }

    /** POST /api/integration/loyalty/smile/init: the customer's Smile token. */
    public void initSmileAsync(SmileInitDTO body, ApiCallback<? super SmileCredentialDTO> callback) throws ApiException {
        ApiClient.require(body, "body", "initSmile");
        apiClient.executeAsync("POST", "/api/integration/loyalty/smile/init",
                request -> ShopBackend.get().initSmile(request, body), callback);
    }
}
