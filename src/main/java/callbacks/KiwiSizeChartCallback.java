package callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import kiwi.KiwiResultHandler;
import sizechart.SizeChart;

/**
 * The answer of the kiwi size-chart service for the product: with a chart the size-chart row is shown (it
 * opens the chart's address), without one the row stays hidden.
 */
public class KiwiSizeChartCallback implements BaseProductDetailActivity.KiwiCallback, KiwiResultHandler {
    public final Theme5ProductDetailActivity activity;
    public final ViewGroup sizeChartLayout;
    public final SizeChart sizeChart;

    public KiwiSizeChartCallback(Theme5ProductDetailActivity activity, ViewGroup sizeChartLayout, SizeChart sizeChart) {
        this.activity = activity;
        this.sizeChartLayout = sizeChartLayout;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onResult(boolean found) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (found) {
                activity.showSizeChart(sizeChartLayout, sizeChart);
            } else {
                sizeChartLayout.setVisibility(View.GONE);
                sizeChartLayout.setOnClickListener(null);
            }
        });
    }
}
