package app.listeners2;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import analytics2.BooleanListener;

/**
 * On the product customizer's UI thread: hands the result of the step to the waiting listener.
 */
public final class CustomizeResultRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final BooleanListener listener;

    public CustomizeResultRunnable(CustomizeProductDetailActivity activity, boolean success, BooleanListener listener) {
        this.activity = activity;
        this.success = success;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null && !activity.isFinishing()) {
            listener.onResult(success);
        }
    }
}
