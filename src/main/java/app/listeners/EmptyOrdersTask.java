package app.listeners;

import java.util.ArrayList;

import com.belrito.base.fragment.CommonOrderFragment;

/**
 * The app's merged lambdas. Kind 6: the customer has no orders, so the order list shows empty.
 * Kind 3 (the script result of app.listeners2.JsResultCallback) has nothing to do here: the
 * holder class it would reach the screen through is not in the first commit.
 */
public final class EmptyOrdersTask implements Runnable {
    public final Object target;
    public final int kind;

    public EmptyOrdersTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            CommonOrderFragment fragment = (CommonOrderFragment) target;
            fragment.loadingView.setVisibility(android.view.View.GONE);
            fragment.showOrders(new ArrayList());
        }
    }
}
