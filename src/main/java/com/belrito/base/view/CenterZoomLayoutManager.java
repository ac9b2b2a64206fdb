package com.belrito.base.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list whose items shrink the farther they are from its centre (the showcase carousel): the
 * item in the middle is at full size, items half the list's width away or farther at {@link #MIN_SCALE}.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    public static final float MIN_SCALE = 0.85f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float middle = getWidth() / 2f;
        float reach = Math.max(1f, getWidth() / 2f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (child.getLeft() + child.getRight()) / 2f + child.getTranslationX();
            float distance = Math.min(reach, Math.abs(middle - childMiddle));
            float scale = 1f - (1f - MIN_SCALE) * distance / reach;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
