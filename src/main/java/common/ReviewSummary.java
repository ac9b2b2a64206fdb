package common;

/**
 * The summary of a product's reviews.
 */
public class ReviewSummary {
    public float averageRating;
    public long reviewCount;
}
