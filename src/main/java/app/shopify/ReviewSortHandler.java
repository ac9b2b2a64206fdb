package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonReviewListActivity;

import java.util.ArrayList;
import java.util.List;

import io.swagger.client.ApiException;
import model.SortOption;

/**
 * The review sort options loaded during the start, kept for the review list (CommonReviewListActivity.sortOptions).
 * Success tells the start that this load is done; a failure is retried once per session and then goes to the
 * start's listener.
 */
public final class ReviewSortHandler implements ResultCallback {
    public final ShopManager manager;

    public ReviewSortHandler(ShopManager manager) {
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            if (args != null && args.length > 0 && args[0] instanceof List) {
                CommonReviewListActivity.sortOptions = new ArrayList<>((List<SortOption>) args[0]);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                manager.loadedTypes.remove("reviewSort");
                manager.notifyLoadComplete();
            });
        } else if (manager.consumeRetry("reviewSort")) {
            manager.fetchReviewSummaries();
        } else {
            ApiException exception = args != null && args.length > 0 && args[0] instanceof ApiException ? (ApiException) args[0] : new ApiException();
            int statusCode = args != null && args.length > 1 && args[1] instanceof Integer ? (Integer) args[1] : 0;
            new Handler(Looper.getMainLooper()).post(new ReviewFailureRunnable(manager, exception, statusCode));
        }
    }
}
