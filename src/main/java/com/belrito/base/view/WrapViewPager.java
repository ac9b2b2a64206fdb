/*
 * With wrapContent on, the pager is first measured once to learn its width. Each attached page is
 * then measured at that inner width with unbounded height, and the pager's height is fixed to the
 * tallest page plus the vertical padding. Only pages currently attached as children count toward
 * that height.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, with {@link #wrapContent} on, is as tall as its tallest page instead of filling its parent.
 */
public class WrapViewPager extends ViewPager {

    public boolean wrapContent;

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or only zero-height pages, the parent's original height spec is
            // kept, so the pager does not collapse to zero.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
