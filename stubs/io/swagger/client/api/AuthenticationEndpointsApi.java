// Stand-in for io.swagger.client.api.AuthenticationEndpointsApi of the app maker's generated REST client: authentication by shop key.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

public class AuthenticationEndpointsApi {
    public ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /authenticate: a session token for a shop key. */
    public void authenticateAsync(AuthenticateDto body, ApiCallback<? super AuthenticateResponseDto> callback) throws ApiException {
        ApiClient.require(body, "body", "authenticate");
        apiClient.executeAsync("POST", "/authenticate", request -> ShopBackend.get().authenticate(request, body), callback);
    }
}
