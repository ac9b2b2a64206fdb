/*
 * Switches the address chooser to local pick-up. It records delivery type 1 on the application,
 * swaps the scrolling address view for the pick-up list and moves the section highlight.
 */
package app.listeners2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * The local pick-up section of the address chooser: shows the pick-up locations instead of the
 * addresses.
 */
public final class PickupSectionClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    public final int kind;

    public PickupSectionClickListener(CommonChooseAdressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The choice is stored on the shared application instance, not on this activity.
        BelritoApplication.instance.deliveryType = 1;
        activity.scrollView.setVisibility(View.GONE);
        activity.pickUpListRootLy.setVisibility(View.VISIBLE);
        activity.pickUpListRv.setVisibility(View.VISIBLE);
        // Pick-up is selected and shipping is deselected together, so only one section stays
        // highlighted.
        activity.selectSection(activity.sectionPickupIv, activity.sectionPickupTv);
        activity.deselectSection(activity.sectionShippingIv, activity.sectionShippingTv);
    }
}
