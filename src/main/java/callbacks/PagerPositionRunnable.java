package callbacks;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * Moves the product page's image pager to the image the full-screen gallery was left on.
 */
public class PagerPositionRunnable implements Runnable {
    public final Theme5ProductDetailActivity activity;
    public final int position;

    public PagerPositionRunnable(Theme5ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.imagePager.getAdapter() != null && position >= 0 && position < activity.imagePager.getAdapter().getCount()) {
            activity.imagePager.setCurrentItem(position, false);
        }
    }
}
