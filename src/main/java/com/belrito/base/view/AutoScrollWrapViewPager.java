package com.belrito.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

/**
 * A {@link WrapViewPager} that turns to the next page (after the last, back to the first) every
 * {@link #interval} ms while {@link #isAutoScroll} is on: message 0 on {@link #handler} turns the page and
 * queues the next turn.
 */
public class AutoScrollWrapViewPager extends WrapViewPager {

    public static final int SCROLL_WHAT = 0;
    public static final long DEFAULT_INTERVAL = 1500;

    public long interval = DEFAULT_INTERVAL;
    public boolean isAutoScroll;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT && isAutoScroll) {
                scrollOnce();
                removeMessages(SCROLL_WHAT);
                sendEmptyMessageDelayed(SCROLL_WHAT, interval);
            }
        }
    };

    public AutoScrollWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Turns to the next page, from the last page back to the first. */
    public void scrollOnce() {
        if (getAdapter() == null || getAdapter().getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= getAdapter().getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }
}
