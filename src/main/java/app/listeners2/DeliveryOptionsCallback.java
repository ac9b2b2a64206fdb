package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback;
import models.PickupLocation;

/**
 * The checkout's delivery options (delivery_options.json): reads its pick-up locations and hands
 * them to the address chooser's pick-up list on the UI thread, which shows them.
 */
public final class DeliveryOptionsCallback implements ResultCallback {
    public final CommonChooseAdressActivity activity;

    public DeliveryOptionsCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        List<PickupLocation> locations = new ArrayList<>();
        if (success && args != null && args.length > 0 && args[0] instanceof JSONObject) {
            JSONObject json = (JSONObject) args[0];
            JSONArray array = json.optJSONArray("pick_up_locations");
            if (array == null && json.optJSONObject("delivery_options") != null) {
                array = json.optJSONObject("delivery_options").optJSONArray("pick_up_locations");
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                PickupLocation location = new PickupLocation();
                location.setId(item.optString("id"));
                location.setHandle(item.optString("handle", item.optString("id")));
                location.setName(item.optString("name"));
                location.setAddress(item.optString("address"));
                locations.add(location);
            }
        }
        activity.runOnUiThread(() -> {
            new ListUpdateRunnable(activity, success, new Object[]{locations}).run();
            // The list, hidden while it is empty, shows once there are locations (the pick-up section may be the chosen one).
            activity.pickUpListRv.setVisibility(locations.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }
}
