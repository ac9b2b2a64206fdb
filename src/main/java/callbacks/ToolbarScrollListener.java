package callbacks;

import android.view.ViewTreeObserver;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * Fades the product page's toolbar background in while the detail scrolls over the image pager: clear at the
 * top, solid once the pager has scrolled away.
 */
public class ToolbarScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Theme5ProductDetailActivity activity;

    public ToolbarScrollListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        int range = activity.imagePager.getHeight() - activity.toolbarAlphaView.getHeight();
        float alpha = range > 0 ? Math.min(1f, Math.max(0f, activity.detailScroll.getScrollY() / (float) range)) : 1f;
        activity.toolbarAlphaView.setAlpha(alpha);
    }
}
