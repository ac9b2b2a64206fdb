/*
 * Posts the translation result to the main looper as a ProductUpdateTask. The product list is
 * updated, and the wrapped callback called, on the UI thread whatever thread delivers the
 * response.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ProductUpdateCallback implements ResultCallback {
    public final ArrayList keys;
    public final List variants;
    public final ResultCallback callback;

    public ProductUpdateCallback(ArrayList keys, List list, ResultCallback arrayCb) {
        this.keys = keys;
        this.variants = list;
        this.callback = arrayCb;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // Keys, list and callback are captured now, and the task applies them when the main looper
        // runs it.
        new Handler(Looper.getMainLooper()).post(new ProductUpdateTask(success, args, this.keys,
                this.variants, this.callback));
    }
}
