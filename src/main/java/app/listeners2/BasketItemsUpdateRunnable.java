/*
 * Defers a basket item update: run hands the captured item list and refresh flag to the basket
 * activity's updateItems on whatever thread or queue this Runnable is posted to.
 */
package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;

public final class BasketItemsUpdateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final ArrayList items;
    public final boolean refresh;

    public BasketItemsUpdateRunnable(CommonBasketActivity activity, ArrayList items, boolean refresh) {
        this.activity = activity;
        this.items = items;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        boolean basketOpen = CommonBasketActivity.isOpen;
        this.activity.updateItems(this.items, this.refresh);
    }
}
