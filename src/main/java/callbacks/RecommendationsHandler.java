package callbacks;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import app.listeners2.BasketRecommendationRunnable;
import app.shopify.ValueCallback2;

/**
 * The recommended products of the product page (args[0]: the stored products) are shown on the UI thread.
 */
public class RecommendationsHandler implements ValueCallback2 {
    public final Theme5ProductDetailActivity activity;

    public RecommendationsHandler(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        activity.runOnUiThread(new BasketRecommendationRunnable(activity, success && args != null && args.length > 0, args));
    }
}
