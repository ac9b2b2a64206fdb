/*
 * Passes each scroll change of the web view to one optional callback set through
 * setOnScrollChangedCallback; a new call replaces the previous callback and null stops the
 * reports.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling to a callback (e.g. to hide a navigation bar while scrolling down).
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int left, int top, int oldLeft, int oldTop);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The WebView's own handling runs first, then the callback gets the new and old offsets in
        // pixels.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(left, top, oldLeft, oldTop);
        }
    }
}
