// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView, an AAR that is not on Maven Central).
// A ViewGroup that asks its adapter for one holder per item, binds it, and lets its layout manager place and scroll the
// item views. It does not recycle views: every item keeps its own holder. Adapter changes (notify*) are applied and the
// touched holders bound again on the next layout pass, as in the library.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int OP_FULL = 0, OP_INSERT = 1, OP_CHANGE = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<int[]> mPendingOps = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mInterceptingListener;
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnFlingListener mOnFlingListener;
    private int mScrollState = SCROLL_STATE_IDLE;
    final Recycler mRecycler = new Recycler();
    final State mState = new State();

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mInitialX, mInitialY, mLastX, mLastY;
    private final OverScroller mScroller;
    private int mLastScrollerX, mLastScrollerY;
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                scrollByInternal(x - mLastScrollerX, y - mLastScrollerY);
                mLastScrollerX = x;
                mLastScrollerY = y;
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        setWillNotDraw(false);
    }

    // ---- adapter and layout manager ----

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservers.remove(this);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeAllViews();
        for (ViewHolder holder : mHolders) {
            holder.mOwner = null;
        }
        mHolders.clear();
        mPendingOps.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservers.add(this);
            adapter.onAttachedToRecyclerView(this);
            mPendingOps.add(new int[]{OP_FULL, 0, 0});
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) {
            return;
        }
        // A running fling or smooth scroll is not stopped when the layout manager is swapped in
        // this stub, unlike the library, which calls stopScroll before detaching the old one.
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.mRecyclerView = this;
        }
        mLayout = layout;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * Inserted and changed items appear without any item animation in this stub, unlike the
     * library, whose default item animator animates inserts and changes.
     */
    void onAdapterChanged(int op, int start, int count) {
        mPendingOps.add(new int[]{op, start, count});
        requestLayout();
        invalidate();
    }

    /** Brings the holders in line with the adapter and binds the new and changed ones. */
    void processAdapterUpdates() {
        if (mAdapter == null || mLayout == null || mPendingOps.isEmpty()) {
            return;
        }
        boolean full = false;
        for (int[] op : mPendingOps) {
            int start = op[1];
            int count = op[2];
            switch (op[0]) {
                case OP_INSERT:
                    if (start > mHolders.size()) {
                        full = true;
                        break;
                    }
                    for (int i = 0; i < count; i++) {
                        mHolders.add(start + i, null);
                    }
                    break;
                case OP_CHANGE:
                    for (int i = start; i < start + count && i < mHolders.size(); i++) {
                        if (mHolders.get(i) != null) {
                            mHolders.get(i).mNeedsBind = true;
                        }
                    }
                    break;
                default:
                    full = true;
                    break;
            }
        }
        mPendingOps.clear();
        int itemCount = mAdapter.getItemCount();
        if (full || mHolders.size() != itemCount) {
            // Whole refresh: keep a holder where the view type still matches, bind every item again.
            while (mHolders.size() > itemCount) {
                ViewHolder removed = mHolders.remove(mHolders.size() - 1);
                if (removed != null) {
                    removed.mOwner = null;
                    removeViewInLayout(removed.itemView);
                }
            }
            for (int i = 0; i < itemCount; i++) {
                if (i == mHolders.size()) {
                    mHolders.add(null);
                }
                ViewHolder holder = mHolders.get(i);
                if (holder != null && holder.mItemViewType != mAdapter.getItemViewType(i)) {
                    holder.mOwner = null;
                    removeViewInLayout(holder.itemView);
                    mHolders.set(i, null);
                } else if (holder != null) {
                    holder.mNeedsBind = true;
                }
            }
        }
        for (int i = 0; i < itemCount; i++) {
            ViewHolder holder = mHolders.get(i);
            if (holder == null) {
                int type = mAdapter.getItemViewType(i);
                holder = mAdapter.onCreateViewHolder(this, type);
                if (holder.itemView.getParent() != null) {
                    throw new IllegalStateException("ViewHolder views must not be attached when created. "
                            + "Pass false as the attachToRoot argument of LayoutInflater.inflate");
                }
                holder.mItemViewType = type;
                holder.mNeedsBind = true;
                holder.mOwner = this;
                mHolders.set(i, holder);
            }
            holder.mPosition = i;
            if (holder.mNeedsBind) {
                holder.mNeedsBind = false;
                mAdapter.onBindViewHolder(holder, i);
            }
        }
        // Child views follow the holders' order.
        for (int i = 0; i < mHolders.size(); i++) {
            View itemView = mHolders.get(i).itemView;
            // A child in place is kept unless its adapter gave it other layout params since it was added.
            if (i < getChildCount() && getChildAt(i) == itemView && itemView.getLayoutParams() instanceof LayoutParams) {
                continue;
            }
            if (itemView.getParent() == this) {
                removeViewInLayout(itemView);
            }
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            LayoutParams rvLp;
            if (lp == null) {
                rvLp = generateDefaultLayoutParams();
            } else if (!(lp instanceof LayoutParams)) {
                rvLp = (LayoutParams) generateLayoutParams(lp);
            } else {
                rvLp = (LayoutParams) lp;
            }
            rvLp.mViewHolder = mHolders.get(i);
            addViewInLayout(itemView, i, rvLp, true);
        }
        while (getChildCount() > mHolders.size()) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        processAdapterUpdates();
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            updateDecorInsets(getChildAt(i));
        }
        mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
    }

    void setMeasuredDimensionFromLayout(int width, int height) {
        setMeasuredDimension(width, height);
    }

    private void updateDecorInsets(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.mDecorInsets.set(0, 0, 0, 0);
        Rect tmp = new Rect();
        for (ItemDecoration decoration : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            decoration.getItemOffsets(tmp, child, this, mState);
            lp.mDecorInsets.left += tmp.left;
            lp.mDecorInsets.top += tmp.top;
            lp.mDecorInsets.right += tmp.right;
            lp.mDecorInsets.bottom += tmp.bottom;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        processAdapterUpdates();
        if (mLayout != null) {
            mLayout.onLayoutChildren(mRecycler, mState);
        }
        dispatchOnScrolled(0, 0);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    // ---- item decorations ----

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public void removeItemDecorationAt(int index) {
        if (index < 0 || index >= mItemDecorations.size()) {
            throw new IndexOutOfBoundsException(index + " is an invalid index for size " + mItemDecorations.size());
        }
        mItemDecorations.remove(index);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDrawOver(c, this, mState);
        }
    }

    /** The child's bounds with its margins and decoration offsets. */
    public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        outBounds.set(view.getLeft() - lp.mDecorInsets.left - lp.leftMargin,
                view.getTop() - lp.mDecorInsets.top - lp.topMargin,
                view.getRight() + lp.mDecorInsets.right + lp.rightMargin,
                view.getBottom() + lp.mDecorInsets.bottom + lp.bottomMargin);
    }

    // ---- holders and positions ----

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (child.getParent() != this || !(lp instanceof LayoutParams)) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return ((LayoutParams) lp).mViewHolder;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Any pending notify call makes this return null, and otherwise every item has a holder
        // here; the library returns null only after a full data-set change and finds holders only
        // for views that are laid out.
        if (position < 0 || position >= mHolders.size() || !mPendingOps.isEmpty()) {
            return null;
        }
        return mHolders.get(position);
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            stopScroll();
            mLayout.scrollToPosition(position);
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        if (mLayout == null) {
            return;
        }
        if (!mLayout.canScrollHorizontally()) {
            dx = 0;
        }
        if (!mLayout.canScrollVertically()) {
            dy = 0;
        }
        if (dx == 0 && dy == 0) {
            return;
        }
        mScroller.forceFinished(true);
        mLastScrollerX = 0;
        mLastScrollerY = 0;
        // The duration is fixed at 250 ms here whatever the distance, with the scroller's default
        // interpolator, unlike the library, which derives the duration from the distance, caps it
        // and uses its own quintic interpolator.
        mScroller.startScroll(0, 0, dx, dy, 250);
        setScrollState(SCROLL_STATE_SETTLING);
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
    }

    public boolean fling(int velocityX, int velocityY) {
        if (mLayout == null) {
            return false;
        }
        if (!mLayout.canScrollHorizontally() || Math.abs(velocityX) < mMinFlingVelocity) {
            velocityX = 0;
        }
        if (!mLayout.canScrollVertically() || Math.abs(velocityY) < mMinFlingVelocity) {
            velocityY = 0;
        }
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        // No nested-scrolling parent is offered the fling first in this stub, unlike the library,
        // which dispatches a nested pre-fling before the fling listener is asked.
        if (mOnFlingListener != null && mOnFlingListener.onFling(velocityX, velocityY)) {
            return true;
        }
        velocityX = Math.max(-mMaxFlingVelocity, Math.min(velocityX, mMaxFlingVelocity));
        velocityY = Math.max(-mMaxFlingVelocity, Math.min(velocityY, mMaxFlingVelocity));
        mLastScrollerX = 0;
        mLastScrollerY = 0;
        mScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
        setScrollState(SCROLL_STATE_SETTLING);
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
        return true;
    }

    public void stopScroll() {
        mScroller.forceFinished(true);
        removeCallbacks(mScrollStep);
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout != null) {
            scrollByInternal(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // As in the library, absolute scrolling is not supported; use scrollToPosition.
    }

    void scrollByInternal(int dx, int dy) {
        if (mLayout == null) {
            return;
        }
        int consumedX = dx != 0 ? mLayout.scrollHorizontallyBy(dx, mRecycler, mState) : 0;
        int consumedY = dy != 0 ? mLayout.scrollVerticallyBy(dy, mRecycler, mState) : 0;
        if (consumedX != 0 || consumedY != 0) {
            dispatchOnScrolled(consumedX, consumedY);
            invalidate();
        }
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    public void onScrolled(int dx, int dy) {
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (state != SCROLL_STATE_SETTLING) {
            mScroller.forceFinished(true);
            removeCallbacks(mScrollStep);
        }
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    public OnFlingListener getOnFlingListener() {
        return mOnFlingListener;
    }

    public int getMinFlingVelocity() {
        return mMinFlingVelocity;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeScrollOffset() : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeScrollRange() : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeScrollExtent() : 0;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeScrollOffset() : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeScrollRange() : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeScrollExtent() : 0;
    }

    // ---- touch ----

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    private boolean dispatchToOnItemTouchListeners(MotionEvent e) {
        if (mInterceptingListener != null) {
            mInterceptingListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mInterceptingListener = null;
            }
            return true;
        }
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && e.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                mInterceptingListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInterceptingListener = null;
        }
        if (dispatchToOnItemTouchListeners(e)) {
            cancelDrag();
            return true;
        }
        if (mLayout == null) {
            return false;
        }
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = e.getX();
                mInitialY = mLastY = e.getY();
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchToOnItemTouchListeners(e)) {
            cancelDrag();
            return true;
        }
        if (mLayout == null) {
            return false;
        }
        boolean canH = mLayout.canScrollHorizontally();
        boolean canV = mLayout.canScrollVertically();
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = e.getX();
                mInitialY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    startDragIfMoved(e);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int dx = canH ? (int) (mLastX - e.getX()) : 0;
                    int dy = canV ? (int) (mLastY - e.getY()) : 0;
                    mLastX = e.getX();
                    mLastY = e.getY();
                    scrollByInternal(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int vx = canH ? (int) -mVelocityTracker.getXVelocity() : 0;
                int vy = canV ? (int) -mVelocityTracker.getYVelocity() : 0;
                boolean dragging = mScrollState == SCROLL_STATE_DRAGGING;
                resetTouch();
                if (!dragging || !fling(vx, vy)) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return canH || canV;
    }

    private void trackVelocity(MotionEvent e) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private void startDragIfMoved(MotionEvent e) {
        float dx = e.getX() - mInitialX;
        float dy = e.getY() - mInitialY;
        boolean start = (mLayout.canScrollHorizontally() && Math.abs(dx) > mTouchSlop)
                || (mLayout.canScrollVertically() && Math.abs(dy) > mTouchSlop);
        if (start) {
            // Taking the current point as the last one means the move that starts a drag scrolls
            // nothing in this stub, whereas the library scrolls that first move by the distance
            // beyond the touch slop.
            mLastX = e.getX();
            mLastY = e.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void resetTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
    }

    private void cancelDrag() {
        resetTouch();
        if (mScrollState == SCROLL_STATE_DRAGGING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    // ---- nested types ----

    /** Makes one holder per item and fills it with that item's data. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        private void notifyObservers(int op, int start, int count) {
            for (RecyclerView rv : new ArrayList<>(mObservers)) {
                rv.onAdapterChanged(op, start, count);
            }
        }

        public final void notifyDataSetChanged() {
            notifyObservers(OP_FULL, 0, 0);
        }

        public final void notifyItemChanged(int position) {
            notifyObservers(OP_CHANGE, position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyObservers(OP_INSERT, positionStart, itemCount);
        }
    }

    /** Holds one item's view and the views found in it. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mNeedsBind = true;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * This stays at the position of the last layout pass until pending notify calls are
         * applied, unlike the library, which shifts the position by pending inserts before
         * returning it.
         */
        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    /** Handed to the layout manager, as in the library; the item views are the RecyclerView's children. */
    public static final class Recycler {
    }

    /**
     * No fields here, unlike the library's State, which reports the item count and the current
     * layout step to layout managers and decorations.
     */
    public static class State {
    }

    /** Measures, places and scrolls the item views. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public abstract LayoutParams generateDefaultLayoutParams();

        /**
         * With an AT_MOST spec this takes the whole offered size and ignores padding and minimum
         * size, unlike the library's default, which picks the padding or minimum size capped by
         * the spec.
         */
        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        }

        public void setMeasuredDimension(int widthSize, int heightSize) {
            mRecyclerView.setMeasuredDimensionFromLayout(widthSize, heightSize);
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        int computeScrollOffset() {
            return 0;
        }

        int computeScrollRange() {
            return 0;
        }

        int computeScrollExtent() {
            return 0;
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).mViewHolder.getLayoutPosition();
        }

        public View findViewByPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (getPosition(child) == position) {
                    return child;
                }
            }
            return null;
        }

        public int getWidth() {
            return mRecyclerView != null ? mRecyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return mRecyclerView != null ? mRecyclerView.getHeight() : 0;
        }

        public int getPaddingLeft() {
            return mRecyclerView != null ? mRecyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingTop() {
            return mRecyclerView != null ? mRecyclerView.getPaddingTop() : 0;
        }

        public int getPaddingRight() {
            return mRecyclerView != null ? mRecyclerView.getPaddingRight() : 0;
        }

        public int getPaddingBottom() {
            return mRecyclerView != null ? mRecyclerView.getPaddingBottom() : 0;
        }
    }

    /** Adds space around items and draws under or over them. */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect mDecorInsets = new Rect();
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
