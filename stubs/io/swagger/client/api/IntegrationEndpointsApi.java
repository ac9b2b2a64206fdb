// Stand-in for io.swagger.client.api.IntegrationEndpointsApi of the app maker's generated REST client: product reviews, product page rich text and the product customiser.
// The calls run against the in-process backend replacement (io.swagger.client.backend.ShopBackend).
package io.swagger.client.api;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.PdpRichTextResponseDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.VoteReviewRequest;

public class IntegrationEndpointsApi {
    public ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/integration/mobileZakekeEnableById: enables the product customiser for a product. */
    public void enableZakekeProductAsync(ProductToEnableByIdDto body, ApiCallback<? super Void> callback) throws ApiException {
        ApiClient.require(body, "body", "enableZakekeProduct");
        apiClient.executeAsync("POST", "/api/integration/mobileZakekeEnableById",
                request -> ShopBackend.get().enableZakekeProduct(request, body), callback);
    }

    /** GET /api/integration/productReview/sortOptions: the review sort keys. */
    public void getReviewSortAsync(ApiCallback<? super List<String>> callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/integration/productReview/sortOptions",
                request -> ShopBackend.get().getReviewSortOptions(request), callback);
    }

    /** GET /api/integration/productReviewSummary: average rating and review count of a product. */
    public void getReviewSummaryAsync(String shopifyProductId, ApiCallback<? super ProductReviewSummaryDto> callback) throws ApiException {
        ApiClient.require(shopifyProductId, "shopifyProductId", "getReviewSummary");
        apiClient.executeAsync("GET", "/api/integration/productReviewSummary?shopifyProductId=" + shopifyProductId,
                request -> ShopBackend.get().getReviewSummary(request, shopifyProductId), callback);
    }

    /** GET /api/integration/productReviewPaginated: one page (from 1) of a product's reviews, sorted. */
    public void getProductReviewsPaginatedAsync(String shopifyProductId, Integer page, Integer size, String sortKey,
            ApiCallback<? super ProductReviewResponseWrapper> callback) throws ApiException {
        ApiClient.require(shopifyProductId, "shopifyProductId", "getProductReviewsPaginated");
        apiClient.executeAsync("GET", "/api/integration/productReviewPaginated?shopifyProductId=" + shopifyProductId
                        + "&page=" + page + "&size=" + size + "&sortKey=" + sortKey,
                request -> ShopBackend.get().getReviews(request, shopifyProductId, page, size, sortKey), callback);
    }

    /** POST /api/integration/productReview: writes a review. */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<? super Void> callback) throws ApiException {
        ApiClient.require(body, "body", "createProductReview");
        apiClient.executeAsync("POST", "/api/integration/productReview",
                request -> ShopBackend.get().createReview(request, body), callback);
    }

    /** POST /api/integration/productReviewVoteUp: a helpful (or not helpful) vote on a review. */
    public void voteProductReviewAsync(VoteReviewRequest body, ApiCallback<? super Void> callback) throws ApiException {
        ApiClient.require(body, "body", "voteProductReview");
        apiClient.executeAsync("POST", "/api/integration/productReviewVoteUp",
                request -> ShopBackend.get().voteReview(request, body), callback);
    }

    /** GET /api/integration/pdpRichText: the rich text block of a product page, by product handle. */
    public void getPdpRichTextAsync(String handle, String lang, ApiCallback<? super PdpRichTextResponseDto> callback) throws ApiException {
        ApiClient.require(handle, "handle", "getPdpRichText");
        apiClient.executeAsync("GET", "/api/integration/pdpRichText?handle=" + handle + "&lang=" + lang,
                request -> ShopBackend.get().getPdpRichText(request, handle, lang), callback);
    }
}
