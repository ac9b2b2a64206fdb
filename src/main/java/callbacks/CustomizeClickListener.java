package callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * The product page's "customize" row: opens the product designer screen for this product.
 */
public class CustomizeClickListener implements View.OnClickListener {
    public final Theme5ProductDetailActivity activity;
    public final String productNumber;

    public CustomizeClickListener(Theme5ProductDetailActivity activity, String productNumber) {
        this.activity = activity;
        this.productNumber = productNumber;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.belrito.base.activity.CustomizeProductDetailActivity");
        intent.putExtra("productId", activity.productId);
        intent.putExtra("productHandle", productNumber);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // The designer screen is not part of this build.
        }
    }
}
