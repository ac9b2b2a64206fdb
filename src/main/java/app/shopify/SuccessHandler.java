package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.listeners2.DialogRunnable;
import io.swagger.client.model.InitialDataConfigDto;
import model.MenuItem;

/**
 * Receives the store's language list during the start: on the main thread the languages are
 * applied and the menu goes on to be translated (DialogRunnable, mode 1).
 */
public final class SuccessHandler implements ResponseCallback {
    public final ShopManager manager;
    public final ArrayList<MenuItem> items;
    public final InitialDataConfigDto initialData;

    public SuccessHandler(ShopManager manager, ArrayList<MenuItem> items, InitialDataConfigDto initialData) {
        this.manager = manager;
        this.items = items;
        this.initialData = initialData;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        Object[] values = results == null ? new Object[0] : results;
        new Handler(Looper.getMainLooper()).post(new DialogRunnable(manager, success, values, items, initialData, 1));
    }
}
