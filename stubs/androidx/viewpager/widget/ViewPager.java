// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager, an AAR that is not on Maven Central).
// Shows its adapter's pages side by side (the current page and offscreenPageLimit pages on each side are instantiated,
// the others destroyed), moves between them by setCurrentItem or by dragging, with the scroll animated by its
// private Scroller field mScroller.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Lays out an adapter's pages in a row and scrolls between them on setCurrentItem or a horizontal
 * drag, animating each settle with a Scroller stepped by a posted Runnable. Unlike the AndroidX
 * ViewPager, it sets no observer on the adapter, has no page-change listeners, edge glow or decor
 * views, and reads only the first pointer of a touch.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_DISTANCE_FOR_FLING = 25;

    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    static class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private float[] mOffsets = new float[]{0f};
    private float[] mWidths = new float[0];
    private Scroller mScroller;
    private int mPageMargin;
    private int mOffscreenPageLimit = 1;
    private boolean mFirstLayout = true;
    private int mScrollState = SCROLL_STATE_IDLE;

    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final int mFlingDistance;
    private VelocityTracker mVelocityTracker;
    private boolean mIsBeingDragged;
    private float mInitialMotionX, mInitialMotionY, mLastMotionX;

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            completeScroll();
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setFocusable(true);
        mScroller = new Scroller(context, INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (400 * context.getResources().getDisplayMetrics().density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
    }

    // ---- adapter ----

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            boolean wasFirstLayout = mFirstLayout;
            mFirstLayout = true;
            if (!wasFirstLayout) {
                populate(mCurItem);
            } else {
                requestLayout();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /** Instantiates the pages around the current one, destroys the others and works out the page offsets. */
    void populate(int newCurrentItem) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        mCurItem = newCurrentItem;
        mAdapter.startUpdate(this);
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < start || ii.position > end) {
                mItems.remove(i);
                i--;
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(ii);
            }
        }
        mItems.sort((a, b) -> a.position - b.position);
        float marginOffset = getClientWidth() > 0 ? (float) mPageMargin / getClientWidth() : 0;
        mWidths = new float[count];
        mOffsets = new float[count + 1];
        for (int i = 0; i < count; i++) {
            mWidths[i] = mAdapter.getPageWidth(i);
            mOffsets[i + 1] = mOffsets[i] + mWidths[i] + marginOffset;
        }
        ItemInfo current = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, current != null ? current.object : null);
        mAdapter.finishUpdate(this);
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float offsetOf(int position) {
        return position >= 0 && position < mOffsets.length ? mOffsets[position] : 0f;
    }

    // ---- current item ----

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !mFirstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        if (!always && mCurItem == item && mItems.size() != 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (mFirstLayout) {
            mCurItem = item;
            requestLayout();
        } else {
            populate(item);
            scrollToItem(item, smoothScroll);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll) {
        int destX = (int) (getClientWidth() * offsetOf(item));
        if (smoothScroll) {
            smoothScrollTo(destX);
        } else {
            mScroller.abortAnimation();
            removeCallbacks(mScrollStep);
            scrollTo(destX, 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void smoothScrollTo(int x) {
        int sx = getScrollX();
        int dx = x - sx;
        if (dx == 0) {
            completeScroll();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int width = Math.max(1, getClientWidth());
        // The duration grows with the distance in page widths: 100 ms plus 100 ms per page, capped
        // at 600 ms, so dx of 1.5 widths gives 250 ms. Unlike the AndroidX ViewPager, the fling
        // velocity is not used, so a fast fling settles no quicker.
        int duration = Math.min((int) ((Math.abs(dx) / (float) width + 1) * 100), MAX_SETTLE_DURATION);
        mScroller.startScroll(sx, 0, dx, 0, duration);
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
    }

    private void completeScroll() {
        removeCallbacks(mScrollStep);
        if (mScrollState == SCROLL_STATE_SETTLING) {
            mScroller.abortAnimation();
            int x = mScroller.getFinalX();
            if (getScrollX() != x) {
                scrollTo(x, 0);
            }
        }
        setScrollState(SCROLL_STATE_IDLE);
    }

    /**
     * Only the field is set. The AndroidX ViewPager also reports each change to its page-change
     * listeners, which this stub lacks.
     */
    private void setScrollState(int newState) {
        mScrollState = newState;
    }

    // ---- settings ----

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        if (mAdapter != null && !mFirstLayout) {
            populate(mCurItem);
        }
        requestLayout();
    }

    public int getPageMargin() {
        return mPageMargin;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The AndroidX ViewPager throws IllegalStateException when the adapter's count changes
        // without notifyDataSetChanged. This stub instead repopulates whenever the count no longer
        // matches mWidths.
        if (mAdapter != null && (mItems.isEmpty() || mWidths.length != mAdapter.getCount())) {
            populate(mCurItem);
        }
        int childWidth = getClientWidth();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = mAdapter != null ? infoForChild(child) : null;
            float widthFactor = ii != null && ii.position < mWidths.length ? mWidths[ii.position] : 1f;
            child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * widthFactor), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mAdapter != null) {
            populate(mCurItem);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getClientWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = mAdapter != null ? infoForChild(child) : null;
            if (ii == null) {
                continue;
            }
            int childLeft = getPaddingLeft() + (int) (width * offsetOf(ii.position));
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        if (mFirstLayout || (mScrollState == SCROLL_STATE_IDLE && !mIsBeingDragged)) {
            int destX = (int) (width * offsetOf(mCurItem));
            if (getScrollX() != destX) {
                scrollTo(destX, 0);
            }
        }
        mFirstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollStep);
        if (mScroller != null && !mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    // ---- touch ----

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        int width = getClientWidth();
        int scrollX = getScrollX();
        if (direction < 0) {
            return scrollX > 0;
        }
        return scrollX < (int) (width * offsetOf(mAdapter.getCount() - 1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialMotionX = mLastMotionX = ev.getX();
            mInitialMotionY = ev.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            float xDiff = Math.abs(ev.getX() - mInitialMotionX);
            float yDiff = Math.abs(ev.getY() - mInitialMotionY);
            if (xDiff > mTouchSlop && xDiff * 0.5f > yDiff) {
                startDrag(ev.getX());
            }
        }
        trackVelocity(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                removeCallbacks(mScrollStep);
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float xDiff = Math.abs(ev.getX() - mLastMotionX);
                    float yDiff = Math.abs(ev.getY() - mInitialMotionY);
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        startDrag(ev.getX());
                    }
                }
                if (mIsBeingDragged) {
                    performDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    int width = Math.max(1, getClientWidth());
                    float scrollOffset = (float) getScrollX() / width;
                    int currentPage = 0;
                    for (int i = 0; i < mWidths.length; i++) {
                        if (scrollOffset >= mOffsets[i]) {
                            currentPage = i;
                        }
                    }
                    float span = mOffsets[currentPage + 1] - mOffsets[currentPage];
                    float pageOffset = span > 0 ? (scrollOffset - mOffsets[currentPage]) / span : 0f;
                    int totalDelta = (int) (ev.getX() - mInitialMotionX);
                    int target;
                    if (Math.abs(totalDelta) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
                        target = velocity > 0 ? currentPage : currentPage + 1;
                    } else {
                        // The stub uses a fixed 0.6 in both directions. The AndroidX ViewPager
                        // switches to 0.6 added to the offset when the drag moves back before the
                        // current item, so there a backward drag must pass 60% of a page. Here,
                        // leaving page 2 for page 1 gives pageOffset 1 minus the drag fraction, so
                        // a backward drag of just over 40% already changes page.
                        target = currentPage + (pageOffset >= 0.6f ? 1 : 0);
                    }
                    resetTouch();
                    setCurrentItemInternal(target, true, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    resetTouch();
                    scrollToItem(mCurItem, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(float x) {
        mIsBeingDragged = true;
        mLastMotionX = x;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void performDrag(float x) {
        float deltaX = mLastMotionX - x;
        mLastMotionX = x;
        int width = getClientWidth();
        float rightBound = width * offsetOf(mAdapter.getCount() - 1);
        float scrollX = Math.max(0, Math.min(getScrollX() + deltaX, rightBound));
        scrollTo((int) scrollX, getScrollY());
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
