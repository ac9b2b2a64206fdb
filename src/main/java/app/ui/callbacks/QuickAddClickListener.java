/*
 * Opens CustomizeProductDetailActivity for the product when a product id and a chosen variant
 * exist. It passes the id and the variant's index as extras. Otherwise it retries the action after
 * a short delay.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import analytics2.AppUtils;
import app.listeners2.DeferredActionRunnable2;
import com.shopify.graphql.support.ID;

public class QuickAddClickListener implements View.OnClickListener {
    public final QuickAddToCartBottomSheetFragment fragment;
    public final String productId;

    public QuickAddClickListener(QuickAddToCartBottomSheetFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(productId) && fragment.productDetail.variant != null) {
            Intent intent = new Intent(fragment.getContext(), CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant id is wrapped in an ID and turned into an index, sent as a String, so
            // the receiver must parse it.
            ID variantId = new ID(fragment.productDetail.variant.getId());
            intent.putExtra("chooseVariant", String.valueOf(AppUtils.getVariantIndex(variantId)));
            fragment.startActivity(intent);
        } else {
            // Posts DeferredActionRunnable2 mode 4 on the fragment's handler after 200 ms instead
            // of opening anything.
            fragment.handler.postDelayed(new DeferredActionRunnable2(this, 4), 200L);
        }
    }
}
