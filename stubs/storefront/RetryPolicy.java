// Stand-in for the Storefront GraphQL client library (Shopify Mobile Buy SDK, RetryHandler): how often and how
// long apart a query is sent again while its condition (a function of the response giving true) holds.
package storefront;

import kotlin.jvm.functions.Function1;

public final class RetryPolicy {
    public final int maxCount;
    public final long delayMillis;
    public final float backoffMultiplier;
    private final Function1 condition;

    public RetryPolicy(int maxCount, long delayMillis, float backoffMultiplier, Function1 condition, Object unused) {
        this.maxCount = maxCount;
        this.delayMillis = delayMillis;
        this.backoffMultiplier = backoffMultiplier;
        this.condition = condition;
    }

    @SuppressWarnings("unchecked")
    boolean shouldRetry(ApiResponse response) {
        return condition != null && Boolean.TRUE.equals(condition.invoke(response));
    }
}
