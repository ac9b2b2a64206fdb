/*
 * Receives a product-list response and moves it to the UI thread in a ListResultRunnable, together
 * with the loading view and reset flag. Responses arriving after the fragment has detached are
 * dropped.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.BaseListFragment;

import app.shopify.ResultCallback;

public class ListRequestCallback implements ResultCallback {
    public final BaseListFragment fragment;
    public final View view;
    /**
     * Not read here; passed on as the reset flag.
     */
    public final boolean flag;

    public ListRequestCallback(BaseListFragment baseListFragment, View view, boolean flag) {
        this.fragment = baseListFragment;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ListResultRunnable(this, view, success, results, flag));
        }
    }
}
