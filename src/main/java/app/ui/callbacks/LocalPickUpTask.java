/*
 * Applies a fetched result to one of two fragments, chosen by kind. Kind 0 brings the stored
 * pickup selection in line with a newly loaded list of pickup locations on a shipping fragment and
 * gives that list to the pickup adapter. Any other kind turns a returned HTML string into a full
 * page and loads it into the loyalty fragment's web view, using the shop domain as the base URL.
 * The target is kept as Object and cast in each branch, so the kind must match the fragment type
 * passed in.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import analytics2.AppSettings;
import analytics2.AppUtils;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import models.PickupLocation;

import java.util.List;

public final class LocalPickUpTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean success;
    public final Object[] payload;

    /**
     * Any BaseFragment is accepted here; the cast to the concrete fragment type happens only in
     * run.
     */
    public LocalPickUpTask(BaseFragment fragment, boolean success, Object[] data, int kind) {
        this.kind = kind;
        target = fragment;
        this.success = success;
        payload = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                boolean success = this.success;
                Object[] data = payload;

                // Nothing happens unless the call succeeded and data[0] exists; data[0] must be a
                // List of PickupLocation.
                if (success && data != null && data.length > 0) {
                    String pickup = AppUtils.getSelectedPickupId();
                    // Trace: stored id "B" with list [A, B] keeps the selection; stored "C" with
                    // [A, B] clears it and selects A; stored "C" with an empty list clears it and
                    // selects nothing.
                    if (!TextUtils.isEmpty(pickup)) {
                        boolean present = false;
                        for (PickupLocation ch : (List<PickupLocation>) data[0]) {
                            if (ch.getId().equals(AppUtils.getSelectedPickupId())) {
                                present = true;
                                break;
                            }
                        }
                        if (!present) {
                            AppUtils.clearSelectedPickup();
                            if (!((List<PickupLocation>) data[0]).isEmpty()) {
                                AppUtils.setSelectedPickup(((List<PickupLocation>) data[0]).get(0));
                            }
                            // This notify runs before the adapter gets the new list; the
                            // assignment and notify at the end of the block are what bring the new
                            // rows into view.
                            fragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        // With no stored selection, the first location in the list becomes the
                        // selection.
                        AppUtils.setSelectedPickup(((List<PickupLocation>) data[0]).get(0));
                        fragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    LocalPickUpAdapter adapter = (LocalPickUpAdapter) fragment.pickupRecyclerView.getAdapter();
                    // The adapter is given the very list from the result, so later changes to that
                    // list show up in the adapter as well.
                    adapter.locations = (List<PickupLocation>) data[0];
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                // Every kind other than 0 lands here and treats target as the loyalty fragment.
                LoyaltyLionFragment fragment = (LoyaltyLionFragment) target;
                boolean success = this.success;
                Object[] data = payload;
                if (success) {
                    // On success data[0] must be the HTML body string; buildHtmlPage wraps it into
                    // a page using the fragment's context.
                    String data1 = AppUtils.buildHtmlPage(fragment.getCurrentContext(), (String) data[0]);

                    // The Realm instance is opened only to read the shop domain and is closed in
                    // finally, so it is released even if reading the settings throws.
                    io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                    String domain;
                    try {
                        domain = AppSettings.getShopSettings(realm).getDomain();
                    } finally {
                        realm.close();
                    }
                    fragment.webView.loadDataWithBaseURL(
                            "https://" + domain,
                            data1,
                            "text/html; charset=utf-8",
                            "UTF-8",
                            null);
                }
            }
        }
    }
}
