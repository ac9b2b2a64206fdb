package callbacks;

import android.content.Intent;
import android.view.View;

import analytics2.FlagListener;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

/**
 * Hears that the products of a reorder are loaded (kind 2, the order list's adapter): the loading goes
 * and, when they came, the basket opens with the reordered items.
 */
public final class Callback implements FlagListener {
    public final Object target;
    public final int kind;

    public Callback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFlagResult(boolean result) {
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) target;
        if (adapter.activity == null) {
            return;
        }
        adapter.activity.runOnUiThread(() -> {
            if (adapter.loadingView != null) {
                adapter.loadingView.setVisibility(View.GONE);
            }
            if (result) {
                adapter.activity.startActivity(new Intent(adapter.activity, CommonBasketActivity.class));
            }
        });
    }
}
