package review;

/**
 * The orders in which the backend pages a product's reviews (the sortKey of
 * /api/integration/productReviewPaginated).
 */
public enum SortKey {
    MOST_RECENT,
    OLDEST,
    HIGHEST_RATING,
    LOWEST_RATING,
    MOST_HELPFUL
}
