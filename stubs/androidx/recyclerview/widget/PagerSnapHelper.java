// Stand-in for androidx.recyclerview.widget.PagerSnapHelper (AndroidX RecyclerView, an AAR that is not on Maven
// Central). Snaps the item nearest the list's centre to the centre; a fling moves one item forward or back.
package androidx.recyclerview.widget;

import android.view.View;

public class PagerSnapHelper extends SnapHelper {

    private static int center(RecyclerView.LayoutManager lm, boolean horizontal) {
        return horizontal
                ? lm.getPaddingLeft() + (lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight()) / 2
                : lm.getPaddingTop() + (lm.getHeight() - lm.getPaddingTop() - lm.getPaddingBottom()) / 2;
    }

    private static int childCenter(View child, boolean horizontal) {
        // This uses the view's own bounds. AndroidX measures from the decorated bounds with
        // margins, so an item decoration such as a bottom divider shifts the centre there but not
        // here.
        return horizontal ? child.getLeft() + child.getWidth() / 2 : child.getTop() + child.getHeight() / 2;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = childCenter(targetView, true) - center(layoutManager, true);
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = childCenter(targetView, false) - center(layoutManager, false);
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        boolean horizontal = layoutManager.canScrollHorizontally();
        if (!horizontal && !layoutManager.canScrollVertically()) {
            return null;
        }
        int center = center(layoutManager, horizontal);
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(childCenter(child, horizontal) - center);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        View snapView = findSnapView(layoutManager);
        if (itemCount == 0 || snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        boolean forward = horizontal ? velocityX > 0 : velocityY > 0;
        int position = layoutManager.getPosition(snapView);
        int offset = childCenter(snapView, horizontal) - center(layoutManager, horizontal);
        int target;
        if (forward) {
            target = offset > 0 ? position : position + 1;
        } else {
            target = offset < 0 ? position : position - 1;
        }
        return Math.max(0, Math.min(target, itemCount - 1));
    }
}
