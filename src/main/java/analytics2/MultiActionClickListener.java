/*
 * A click listener whose action code decides how first and second are cast and used. Code 0
 * dismisses a basket dialog and posts the task itself to the activity's handler with a 500 ms
 * delay. Every other code opens the size-guide screen for a product detail activity's size chart.
 */
package analytics2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BasketDialogHelper helper = (BasketDialogHelper) first;
                Runnable task = (Runnable) second;
                // The task runs 500 ms after dismissal on the activity's handler, so
                // helper.activity must be a BelritoBaseActivity.
                helper.dialogBuilder.dialog.dismiss();
                ((BelritoBaseActivity) helper.context).getHandler().postDelayed(task, 500L);
                return;
            }

            // Every code other than 0 lands here. first must be the product detail activity and
            // second its size chart. The new screen receives the chart under "sizeChart" and the
            // activity's productId under "productId".
            default: {
                Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) first;
                sizechart.SizeChart sizeChart = (sizechart.SizeChart) second;
                Intent intent = new Intent(activity, SizeGuideActivity.class);
                intent.putExtra("sizeChart", sizeChart);
                intent.putExtra("productId", activity.productId);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
