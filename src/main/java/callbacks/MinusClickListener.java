package callbacks;

import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * The "-" of the product page's quantity: one less, never below one.
 */
public class MinusClickListener implements View.OnClickListener {
    public final Theme5ProductDetailActivity activity;

    public MinusClickListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        setQuantity(activity, currentQuantity(activity) - 1);
    }

    /** The quantity the amount field shows (1 when it shows none). */
    static int currentQuantity(Theme5ProductDetailActivity activity) {
        try {
            return Integer.parseInt(activity.amountText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Shows the quantity and keeps it for add to cart. */
    static void setQuantity(Theme5ProductDetailActivity activity, int quantity) {
        int value = Math.max(1, quantity);
        activity.quantity = value;
        activity.quantityField = activity.amountText;
        activity.amountText.setText(String.valueOf(value));
    }
}
