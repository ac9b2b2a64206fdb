/*
 * One object serves three callback roles, and each role reads the single constructor argument as a
 * different type. As a consumer, it reports the held Exception to a DRM event dispatcher. As a
 * result callback, it treats the target as an order fragment and routes the query outcome to a
 * UI-thread task. As a root-query definition, it adds an orders query keyed by the target string.
 */
package app.listeners;

import app.queries.OrderQueries;
import app.shopify.ValueCallback2;
import storefront.ApiModels;
import app.tasks.OrdersLoadedTask;
import app.ui.ErrorDisplayTask;
import playerutil.ValueConsumer;

import com.belrito.base.fragment.CommonOrderFragment;

import java.util.Objects;

public final class OrderCallback implements ValueConsumer, ValueCallback2, ApiModels.RootQueryDefinition {
    /**
     * Holds an Exception, a CommonOrderFragment or a String, depending on the role used. Using the
     * wrong role throws ClassCastException.
     */
    public final Object target;
    public OrderCallback(Object obj) {
        this.target = obj;
    }
    @Override
    public void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) obj).drmSessionManagerError((Exception) this.target);
    }
    @Override
    public void onResult(boolean success, Object[] args) {
        CommonOrderFragment commonOrderFragment = (CommonOrderFragment) this.target;
        int i = CommonOrderFragment.p;
        Objects.requireNonNull(commonOrderFragment);
        // Success needs non-null args whose first element is the OrderConnection. An empty edges
        // list runs EmptyOrdersTask instead of OrdersLoadedTask.
        if (success && args != null) {
            ApiModels.OrderConnection orders = (ApiModels.OrderConnection) args[0];
            if (orders.getEdges().size() != 0) {
                // Every branch checks getActivity() first, so a result that arrives while the
                // fragment has no activity is dropped without any UI work.
                if (commonOrderFragment.getActivity() != null) {
                    commonOrderFragment.getActivity().runOnUiThread(new OrdersLoadedTask(commonOrderFragment, orders, 2));
                    return;
                }
                return;
            } else {
                if (commonOrderFragment.getActivity() != null) {
                    commonOrderFragment.getActivity().runOnUiThread(new EmptyOrdersTask(commonOrderFragment, 6));
                    return;
                }
                return;
            }
        }
        // Reached on failure, or on success with null args. Non-empty args go to ErrorDisplayTask;
        // null or empty args run FragmentStateTask with mode 1.
        if (args != null && args.length > 0) {
            if (commonOrderFragment.getActivity() != null) {
                commonOrderFragment.getActivity().runOnUiThread(new ErrorDisplayTask(commonOrderFragment, args, 3));
            }
        } else if (commonOrderFragment.getActivity() != null) {
            commonOrderFragment.getActivity().runOnUiThread(new FragmentStateTask(commonOrderFragment, 1));
        }
    }
    @Override
    public void appendQuery(ApiModels.GraphQuery rootQuery) {
        rootQuery.query((String) this.target, OrderQueries.ORDERS);
    }
}
