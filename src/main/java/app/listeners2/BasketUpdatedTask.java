package app.listeners2;

import com.belrito.base.activity.CommonBasketActivity;

/** The app's lambda: a basket update succeeded; the basket handles its result. */
public final class BasketUpdatedTask implements Runnable {
    public final CommonBasketActivity activity;
    public final String tag;
    public final String label;

    public BasketUpdatedTask(CommonBasketActivity activity, String tag, String label) {
        this.activity = activity;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public void run() {
        activity.handleResult(tag, true, label);
    }
}
