// Stand-in for io.swagger.client.model.ProductReviewResponseWrapper of the app maker's generated REST client:
// a page of GET /api/integration/productReviewPaginated (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class ProductReviewResponseWrapper {

    private Integer totalCount;
    private Integer page;
    private Integer pageSize;
    private List<ProductReview> reviews;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public List<ProductReview> getReviews() {
        return reviews;
    }

    public void setReviews(List<ProductReview> reviews) {
        this.reviews = reviews;
    }

    /** Short spelling of {@link #getReviews}. */
    public List<ProductReview> b() {
        return reviews;
    }
}
