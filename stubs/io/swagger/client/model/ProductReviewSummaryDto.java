// Stand-in for io.swagger.client.model.ProductReviewSummaryDto of the app maker's generated REST client:
// the answer of GET /api/integration/productReviewSummary (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class ProductReviewSummaryDto {

    private Double averageRating;
    private Long reviewCount;

    public Double getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    /** Short spelling of {@link #getAverageRating}. */
    public Double a() {
        return averageRating;
    }

    public Long getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Long reviewCount) {
        this.reviewCount = reviewCount;
    }

    /** Short spelling of {@link #getReviewCount}. */
    public Long b() {
        return reviewCount;
    }
}
