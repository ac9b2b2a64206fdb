/*
 * One object serves two callback interfaces, and the four stored values are cast to different
 * types for each. As a ProductsListener, they are the list fragment, a progress callback, the
 * loading view and a reset flag, and a loaded page is handed to ListUpdateRunnable on the main
 * thread. As ej, the same values and a bitmap are passed to fn.c.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.uxcam.internals.ej;
import com.uxcam.internals.fn;

import java.util.List;

import analytics2.ProductsListener;
import analytics2.ProgressCallback;

// The stored objects are interpreted differently by each implemented interface.
public final class ListItemsCallback implements ProductsListener, ej {

    public final Object fragment;
    public final Object activity;
    public final Object callback;
    public final boolean flag;

    public ListItemsCallback(Object fragment, Object activity, Object callback, boolean flag) {
        this.fragment = fragment;
        this.activity = activity;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void onProductsLoaded(List list, String pageText, Integer totalCount, Boolean hasMore, List extraList, int code) {
        BaseListFragment baseListFragment = (BaseListFragment) fragment;
        ProgressCallback progressCallback = (ProgressCallback) activity;
        View view = (View) callback;
        boolean reset = flag;
        String tag = BaseListFragment.TAG;
        // Posting to the main looper moves the view and adapter work onto the UI thread.
        // totalCount, extraList and code are not forwarded.
        new Handler(Looper.getMainLooper()).post(new ListUpdateRunnable(baseListFragment, progressCallback, list, hasMore, view, reset, pageText));
    }

    @Override
    public void a(Bitmap bitmap) {
        // The same fields are recast here to the types fn.c takes.
        fn.c((fn) fragment, (Activity) activity, (ej) callback, flag, bitmap);
    }
}
