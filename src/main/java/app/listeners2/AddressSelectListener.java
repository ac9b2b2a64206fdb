/*
 * Handles a tap on an address row. It swaps that row's radio image to the selected drawable and
 * records the chosen address, and its id, on both the owning activity and the application
 * singleton. It then asks the adapter to rebind its rows. The listener keeps the adapter, holder
 * and address it was built with, and onClick hands all three to a static helper.
 */
package app.listeners2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.variant.DrawableIds;
import storefront.ApiModels;

public class AddressSelectListener implements View.OnClickListener {

    public final CommonChooseAdressActivity.AddressAdapter adapter;

    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder viewHolder;

    public final ApiModels.Address address;

    @Override
    public final void onClick(View view) {
        AddressSelectListener.selectAddress(adapter, viewHolder, address, view);
    }

    public AddressSelectListener(CommonChooseAdressActivity.AddressAdapter adapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder viewHolder, ApiModels.Address addressObj) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.address = addressObj;
    }


    /**
     * notifyDataSetChanged runs last, so any rebinding sees the new selection fields and id
     * already set. address must be non-null, because getId is called on it.
     */
    private static void selectAddress(CommonChooseAdressActivity.AddressAdapter addressAdapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder addressViewHolder, ApiModels.Address address, View view) {
        addressViewHolder.radio.setImageDrawable(addressAdapter.owner.getResources().getDrawable(DrawableIds.selected));
        CommonChooseAdressActivity commonChooseAdressActivity = addressAdapter.owner;
        commonChooseAdressActivity.selectedAddress = address;
        BelritoApplication.instance.selectedAddress = address;
        commonChooseAdressActivity.selectedAddressId = address.getId();
        addressAdapter.notifyDataSetChanged();
    }
}
