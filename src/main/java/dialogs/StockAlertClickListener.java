package dialogs;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Map;

/**
 * The out-of-stock alert's "update cart" (kind 2): each short line is cut to what is available (a
 * line with none left is removed), and the basket and its checkout take the new lines.
 */
public final class StockAlertClickListener implements Runnable {
    public final CommonBasketActivity.StockCheckCallback callback;
    public final Object[] details;
    public final int kind;

    public StockAlertClickListener(CommonBasketActivity.StockCheckCallback callback, Object[] details, int kind) {
        this.callback = callback;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void run() {
        @SuppressWarnings("unchecked")
        Map<String, Integer> available = (Map<String, Integer>) details[0];
        for (Map.Entry<String, Integer> line : available.entrySet()) {
            if (line.getValue() == null || line.getValue() < 1) {
                BelritoApplication.instance.removeItem(line.getKey());
            } else {
                BelritoApplication.instance.getBasketItems().put(line.getKey(), line.getValue());
            }
        }
        callback.owner.basketChanged();
    }
}
