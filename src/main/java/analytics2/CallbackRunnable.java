package analytics2;

import java.util.List;

import app.shopify.ResultCallback;
import model.ProductEntity;

public class CallbackRunnable implements Runnable {

    public final List<ProductEntity> items;

    public final ResultCallback callback;

    public CallbackRunnable(List<ProductEntity> list, ResultCallback cb) {
        items = list;
        callback = cb;
    }

    @Override
    public void run() {
        // Caches the list before forwarding it, always flagged true.
        AppSettings.saveCache(items);
        callback.onComplete(true, items);
    }
}
