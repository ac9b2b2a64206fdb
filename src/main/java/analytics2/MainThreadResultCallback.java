/*
 * Re-posts a product request result onto the main thread. The flag, the data, the delegate and the
 * originating ProductEntity are handed to a ProductResultRunnable, which does the work there.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import model.ProductEntity;
import app.shopify.ResultCallback;

public class MainThreadResultCallback implements ResultCallback {

    public final ResultCallback delegate;
    public final ProductEntity request;

    public MainThreadResultCallback(ResultCallback delegate, ProductEntity request) {
        this.delegate = delegate;
        this.request = request;
    }

    @Override
    public void onResult(boolean successful, @Nullable Object... data) {
        // A new Handler bound to the main looper is created on each call, so this callback can be
        // invoked from any thread.
        new Handler(Looper.getMainLooper())
                .post(new ProductResultRunnable(successful, data, delegate, request));
    }
}
