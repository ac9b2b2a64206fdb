package callbacks;

import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * The "+" of the product page's quantity: one more of the product goes into the basket with add to cart.
 */
public class PlusClickListener implements View.OnClickListener {
    public final Theme5ProductDetailActivity activity;

    public PlusClickListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MinusClickListener.setQuantity(activity, MinusClickListener.currentQuantity(activity) + 1);
    }
}
