/*
 * Checks the order history flow from start to finish against the storefront server singleton. A
 * helper places a paid order through three GraphQL mutations, then the test opens the orders list,
 * one row's detail screen, its tracking link and finally the reorder button. State passes through
 * shared objects rather than parameters: the logged-in customer's token read from Realm, the
 * detail activity's static order field, the analytics stream, and the application's preferences
 * and basket. The steps must run in this order, because the session and login come before the
 * order is placed, and the list only fills once that order exists on the server.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import io.realm.Realm;
import storefront.server.StorefrontServer;

@RunWith(RobolectricTestRunner.class)
public class CommonOrderFragmentTest {

    /** An order the customer placed at the shop (two Denim Jackets), paid and tied to the customer. */
    @SuppressWarnings("unchecked")
    private static String placeOrder(String customerToken) {
        StorefrontServer shop = StorefrontServer.get();
        // The checkout is created with one line of quantity 2 and a shipping address. Only its id
        // is asked for, so the answer nests as data, then checkoutCreate, then checkout, then id.
        Map<String, Object> created = shop.execute("mutation{checkoutCreate(input:{email:\"demo@example.com\","
                + "lineItems:[{variantId:\"gid://shopify/ProductVariant/2010\",quantity:2}],"
                + "shippingAddress:{firstName:\"Demo\",lastName:\"Customer\",address1:\"1 Main Street\",city:\"Springfield\","
                + "zip:\"62701\",country:\"United States\"}}){checkout{id}}}");
        // Each cast unwraps one level of the nested answer maps. If any level is absent, a get
        // returns null and the chain throws, which fails the test before any screen opens.
        String id = (String) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) created.get("data"))
                .get("checkoutCreate")).get("checkout")).get("id");
        // Associating the checkout with the logged-in customer's token before completion is what
        // ties the order to that customer, so My orders can list it.
        shop.execute("mutation{checkoutCustomerAssociateV2(checkoutId:\"" + id + "\",customerAccessToken:\"" + customerToken
                + "\"){checkout{id}}}");
        // Completion uses an empty payment object. The returned id is the checkout's, and the test
        // does not use it.
        shop.execute("mutation{checkoutCompleteWithTokenizedPaymentV3(checkoutId:\"" + id + "\",payment:{}){checkout{id}}}");
        return id;
    }

    /**
     * My orders lists the customer's order; a row opens its detail, whose tracking opens the order's status page
     * in the web page screen; with Branch on in the kept initial data, the reorder button refills the (empty) basket,
     * which keeps the lines once it opens.
     */
    @Test
    public void ordersListOpenAndReorder() throws Exception {
        // Both the session and the login must succeed first, because the token passed below is
        // read from the customer record that login stores in Realm.
        assertTrue(StartSession.run());
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        placeOrder(AppSettings.getCustomer(Realm.getDefaultInstance()).getAccessToken());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonProfileDetailActivity.class);
        // The TYPE_ORDER extra makes the profile detail screen host the orders fragment, which the
        // cast below depends on.
        intent.putExtra("from", "TYPE_ORDER");
        CommonProfileDetailActivity activity = Robolectric.buildActivity(CommonProfileDetailActivity.class, intent).setup().get();
        // Idling the main looper commits the pending fragment transaction, so findFragmentById can
        // find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        CommonOrderFragment orders = (CommonOrderFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.profileDetailContainer);
        RecyclerView list = orders.recyclerView;
        // The adapter is filled asynchronously, so the test polls until it holds at least one
        // order.
        assertTrue("no orders", UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // An explicit measure (1080 wide, at most 1920 high) and layout make the RecyclerView bind
        // and attach rows, so getChildAt(0) returns a real row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.orderNameTv)).getText().toString().startsWith("#"));

        // getNextStartedActivity removes the intent it returns, so later checks only see
        // activities started after this click.
        row.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonOrderTrackInfoActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail screen is built from the captured intent, so it gets the same extras the row
        // passed. The one item line matches the single order line of quantity 2.
        CommonOrderTrackInfoActivity detail = Robolectric.buildActivity(CommonOrderTrackInfoActivity.class, detailIntent).setup().get();
        assertEquals(1, detail.itemsRecyclerView.getAdapter().getItemCount());
        assertTrue(detail.addressText.getText().toString().contains("Springfield"));
        assertTrue(detail.totalText.getText().toString().contains("178"));
        detail.findViewById(R.id.orderInfoTrackBtn).performClick();
        Intent status = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonShowcaseUrlActivity.class.getName(), status.getComponent().getClassName());
        // The expected URL comes from the detail activity's static order field, so this check
        // relies on setup having filled that field.
        assertEquals(CommonOrderTrackInfoActivity.order.getStatusUrl(), status.getStringExtra("url"));
        List<AnalyticsTracker2.StreamEvent> events = AnalyticsTracker2.getInstance().getStream();
        // The last event in the analytics stream must be the tracked action, so the track click
        // has to log after any events from opening the screens.
        assertEquals("ORDER_SHIPMENT_TRACKED", events.get(events.size() - 1).fields.get("action"));

        // The kept initial data is edited in place: an enabled integration with key branch is
        // appended to appConfig.integrations. commit() writes it synchronously, so the reorder
        // click below reads the changed data.
        JSONObject data = new JSONObject(BelritoApplication.instance.preferences.getString("initialDataJson", null));
        data.getJSONObject("appConfig").getJSONArray("integrations").put(new JSONObject("{\"key\":\"branch\",\"enabled\":true}"));
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", data.toString()).commit();
        BelritoApplication.instance.clearCart(); // the basket does not hold the order's variant
        // The reorder button is on the same row, which is still attached. The basket start is
        // awaited with peek, which leaves the intent in the queue.
        row.findViewById(R.id.orderReorderBtn).performClick();
        assertTrue("the basket did not open", UiWait.until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && CommonBasketActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // The basket must hold the order line's quantity, so the variant that was ordered twice
        // shows a count of 2.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/2010"));
    }
}
