/*
 * Decides whether the parent of a horizontal RecyclerView may take over a touch gesture. It
 * records x on down. A sideways move of more than 10 px blocks the parent unless the list already
 * sits at its edge in the swipe direction. It never intercepts events itself, and the layout
 * manager must be a LinearLayoutManager or the casts throw.
 */
package analytics2;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSwipeGuard implements RecyclerView.OnItemTouchListener {
    /**
     * x of the last ACTION_DOWN in pixels, kept between calls so moves can be measured against it.
     */
    public int downX = 0;

    public HorizontalSwipeGuard(final ShowcaseRenderer helper) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getX();
                e.getY();
                //don't intercept the event at down event
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at x=100, then a move to x=85 gives −15, which is past the
                // threshold. This leftward swipe (ov true) frees the parent only when the last
                // item is fully visible.
                if (e.getX() - downX > 10 || e.getX() - downX < -10) {
                    boolean ov = false;
                    if (e.getX() < downX) {
                        ov = true;
                    }
                    if ((ov && ((LinearLayoutManager) rv.getLayoutManager()).findLastCompletelyVisibleItemPosition() == rv.getAdapter().getItemCount() - 1) || (!ov && ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0)) {
                        rv.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    //horizontal move over threshold
                    break;
                } else {
                    //small move: let the parent intercept
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
            // A small move has no break, so it falls through into this case as well; on up the
            // parent may intercept again.
            case MotionEvent.ACTION_UP:
                rv.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // do nothing at event handle phase
    }
}
