package com.belrito.base.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the same time, whatever duration is asked for (the page turns of the
 * showcase sliders).
 */
public class FixedSpeedScroller extends Scroller {

    private final int duration;

    public FixedSpeedScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
