/*
 * Boolean listener that ignores the result value and always posts ShopManager.postSelectedItem for
 * the stored index and list to the main looper. The call therefore runs on the UI thread wherever
 * the result arrives.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import analytics2.BooleanListener;

public final class MainThreadResultNotifier implements BooleanListener {
    public final int f$0;
    public final List f$1;

    public MainThreadResultNotifier(int index, List list) {
        this.f$0 = index;
        this.f$1 = list;
    }

    @Override // analytics2.BooleanListener
    public final void onResult(boolean success) {
        int index = this.f$0;
        List list = this.f$1;
        new Handler(Looper.getMainLooper()).post(() -> ShopManager.postSelectedItem(index, list));
    }
}
