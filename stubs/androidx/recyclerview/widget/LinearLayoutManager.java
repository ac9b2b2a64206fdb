// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView, an AAR that is not on Maven
// Central). Places the item views one after another in a vertical or horizontal line (or in rows of spans for
// GridLayoutManager), scrolls them along that line and answers which items are visible. Reverse layout is not supported.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation;
    int mScrollOffset;
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    private int[] mLineStarts = new int[0];
    private int mContentLength;
    private int mCrossSpanSize;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * reverseLayout is ignored in this stub; AndroidX lays the items out from the end of the list
     * when it is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        requestLayout();
    }

    int getSpanCountInternal() {
        return 1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private boolean vertical() {
        return mOrientation == VERTICAL;
    }

    private int mainSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return vertical()
                ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom
                : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right;
    }

    private int crossSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return vertical()
                ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right
                : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom;
    }

    private int mainPaddingStart() {
        return vertical() ? getPaddingTop() : getPaddingLeft();
    }

    private int mainPadding() {
        return vertical() ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
    }

    private int crossPadding() {
        return vertical() ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int mainSpec = vertical() ? heightSpec : widthSpec;
        int crossSpec = vertical() ? widthSpec : heightSpec;
        int spans = Math.max(1, getSpanCountInternal());
        int crossAvailable = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding());
        int crossMode = View.MeasureSpec.getMode(crossSpec);
        // Cells get the integer share of the space, and any remainder is left unused. For example,
        // 100 px over 3 spans gives three cells of 33 px each, leaving 1 px empty. AndroidX
        // GridLayoutManager spreads the leftover pixels across the spans instead.
        mCrossSpanSize = crossAvailable / spans;
        int spanSpec = View.MeasureSpec.makeMeasureSpec(mCrossSpanSize,
                spans > 1 && crossMode != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.EXACTLY : crossMode);
        int mainAvailable = View.MeasureSpec.getSize(mainSpec) - mainPadding();
        int mainMode = View.MeasureSpec.getMode(mainSpec);

        int count = getChildCount();
        int lines = (count + spans - 1) / spans;
        mLineStarts = new int[lines + 1];
        int maxCross = 0;
        int lineMain = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int crossUsed = vertical()
                    ? lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right
                    : lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom;
            int mainUsed = vertical()
                    ? lp.topMargin + lp.bottomMargin + lp.mDecorInsets.top + lp.mDecorInsets.bottom
                    : lp.leftMargin + lp.rightMargin + lp.mDecorInsets.left + lp.mDecorInsets.right;
            int crossDim = vertical() ? lp.width : lp.height;
            int mainDim = vertical() ? lp.height : lp.width;
            int childCrossSpec = ViewGroup.getChildMeasureSpec(spanSpec, crossUsed, crossDim);
            int childMainSpec;
            if (mainDim >= 0) {
                childMainSpec = View.MeasureSpec.makeMeasureSpec(mainDim, View.MeasureSpec.EXACTLY);
            } else if (mainDim == ViewGroup.LayoutParams.MATCH_PARENT && mainMode != View.MeasureSpec.UNSPECIFIED) {
                childMainSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, mainAvailable - mainUsed), View.MeasureSpec.EXACTLY);
            } else {
                childMainSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            if (vertical()) {
                child.measure(childCrossSpec, childMainSpec);
            } else {
                child.measure(childMainSpec, childCrossSpec);
            }
            int line = i / spans;
            lineMain = Math.max(lineMain, mainSize(child));
            if (i % spans == spans - 1 || i == count - 1) {
                mLineStarts[line + 1] = mLineStarts[line] + lineMain;
                lineMain = 0;
            }
            maxCross = Math.max(maxCross, spans > 1 ? mCrossSpanSize * spans : crossSize(child));
        }
        mContentLength = mLineStarts[lines];
        int mainMeasured = View.resolveSize(mContentLength + mainPadding(), mainSpec);
        int crossMeasured = View.resolveSize(maxCross + crossPadding(), crossSpec);
        if (vertical()) {
            setMeasuredDimension(crossMeasured, mainMeasured);
        } else {
            setMeasuredDimension(mainMeasured, crossMeasured);
        }
    }

    private int viewportLength() {
        return (vertical() ? getHeight() : getWidth()) - mainPadding();
    }

    private int maxOffset() {
        return Math.max(0, mContentLength - viewportLength());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int spans = Math.max(1, getSpanCountInternal());
        int count = getChildCount();
        if (mLineStarts.length < (count + spans - 1) / spans + 1) {
            return;
        }
        if (mPendingScrollPosition != RecyclerView.NO_POSITION && mPendingScrollPosition < count) {
            mScrollOffset = mLineStarts[mPendingScrollPosition / spans];
        }
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxOffset()));
        int crossStart = vertical() ? getPaddingLeft() : getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int main = mainPaddingStart() + mLineStarts[i / spans] - mScrollOffset;
            int cross = crossStart + (spans > 1 ? (i % spans) * mCrossSpanSize : 0);
            int left;
            int top;
            if (vertical()) {
                left = cross + lp.leftMargin + lp.mDecorInsets.left;
                top = main + lp.topMargin + lp.mDecorInsets.top;
            } else {
                left = main + lp.leftMargin + lp.mDecorInsets.left;
                top = cross + lp.topMargin + lp.mDecorInsets.top;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int scrollBy(int delta) {
        int newOffset = Math.max(0, Math.min(mScrollOffset + delta, maxOffset()));
        int consumed = newOffset - mScrollOffset;
        mScrollOffset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical()) {
                getChildAt(i).offsetTopAndBottom(-consumed);
            } else {
                getChildAt(i).offsetLeftAndRight(-consumed);
            }
        }
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return vertical() ? 0 : scrollBy(dx);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return vertical() ? scrollBy(dy) : 0;
    }

    /** Brings the item to the start of the list on the next layout. */
    @Override
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    int computeScrollOffset() {
        return mScrollOffset;
    }

    @Override
    int computeScrollRange() {
        return mContentLength;
    }

    @Override
    int computeScrollExtent() {
        return Math.max(0, viewportLength());
    }

    private int findVisible(boolean fromStart, boolean completely) {
        int start = mainPaddingStart();
        int end = start + viewportLength();
        int count = getChildCount();
        for (int k = 0; k < count; k++) {
            View child = getChildAt(fromStart ? k : count - 1 - k);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childStart = vertical()
                    ? child.getTop() - lp.topMargin - lp.mDecorInsets.top
                    : child.getLeft() - lp.leftMargin - lp.mDecorInsets.left;
            int childEnd = childStart + mainSize(child);
            boolean visible = completely ? childStart >= start && childEnd <= end : childEnd > start && childStart < end;
            if (visible) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }
}
