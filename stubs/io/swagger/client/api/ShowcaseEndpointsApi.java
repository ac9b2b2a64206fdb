// Stand-in for io.swagger.client.api.ShowcaseEndpointsApi of the app maker's generated REST client: the showcases (home pages) and their sections.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.ShowcaseDto;

public class ShowcaseEndpointsApi {
    public ApiClient apiClient;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /api/showcasesV3: the showcases with their sections, titles in the given language. */
    public void getShowcasesAsync(String lang, ApiCallback<? super List<ShowcaseDto>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/showcasesV3?lang=" + lang,
                request -> ShopBackend.get().getShowcases(request, lang), callback);
    }
}
