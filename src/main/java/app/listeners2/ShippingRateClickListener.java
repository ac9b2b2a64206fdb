/*
 * Handles a tap on one row of the shipping rate list. It shows the selected icon on that row and
 * stores the rate at the row's position as the activity's selectedShippingRate, which the confirm
 * click later returns. It then asks the adapter to rebind its rows.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonSelectShippingActivity;

import app.variant.DrawableIds;

/**
 * Marks the clicked shipping rate as selected.
 */
public final class ShippingRateClickListener implements View.OnClickListener {
    public final CommonSelectShippingActivity.ShippingRateAdapter adapter;
    public final CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder;
    public final int position;

    public ShippingRateClickListener(
            CommonSelectShippingActivity.ShippingRateAdapter adapter,
            CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder shippingRateViewHolder,
            int i) {
        this.adapter = adapter;
        this.holder = shippingRateViewHolder;
        // The position is fixed when the listener is built, so a new listener is needed when the
        // row is rebound to a different index.
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CommonSelectShippingActivity.ShippingRateAdapter
            adapter = this.adapter;
CommonSelectShippingActivity.ShippingRateAdapter
            .ShippingRateViewHolder shippingRateViewHolder = this.holder;
int i = this.position;
// The icon is set on the tapped row directly, so it changes at once, before the rebind.
shippingRateViewHolder.selectionIcon.setImageDrawable(
        adapter.activity.getResources().getDrawable(
                DrawableIds.selected));
adapter.activity.selectedShippingRate =
        adapter.rates.get(i);
// Rebinds every row, so other rows can reflect the new selection from the adapter's data.
adapter.notifyDataSetChanged();
    }
}
