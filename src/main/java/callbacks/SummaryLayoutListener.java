package callbacks;

import android.view.ViewTreeObserver;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import model.ProductEntity;

/**
 * Runs when the product page's summary is laid out: the first time, the image pager gets the product's
 * pictures, then its videos, and the page dots are joined to it.
 */
public class SummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme5ProductDetailActivity activity;

    public SummaryLayoutListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ProductEntity product = activity.getProduct();
        if (activity.getImagePagerAdapter() != null || product == null || activity.isFinishing()) {
            return;
        }
        java.util.List<String> media = new java.util.ArrayList<>(product.getImages() != null && !product.getImages().isEmpty()
                ? product.getImages() : java.util.Collections.singletonList(product.getImageUrl()));
        if (product.getVideos() != null) {
            media.addAll(product.getVideos()); // after the pictures, so a page's position is its picture's
        }
        ProductDetailImagePagerAdapter adapter = new ProductDetailImagePagerAdapter(activity,
                ProductDetailImagePagerAdapter.fromUrls(media));
        activity.setImagePagerAdapter(adapter);
        activity.imagePager.setAdapter(adapter);
        activity.pagerIndicator.attachToPager(activity.imagePager);
    }
}
