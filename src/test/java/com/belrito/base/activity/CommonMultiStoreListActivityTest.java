/*
 * Follows a start with a multi-store account key through the store list to a restart with the
 * chosen store. A first splash start is awaited and its launched activity discarded. Then a
 * ShopManager built with the group key starts a session, and the next activity started must be the
 * store list. On that list, the "Germany" row is clicked once two stores have loaded. The kept
 * store key and a second splash start are then checked.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.SplashActivity;
import com.belrito.base.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.shopify.ShopManager;

@RunWith(RobolectricTestRunner.class)
public class CommonMultiStoreListActivityTest {

    /**
     * A multi-store account's key: the start opens the store list, which lists the account's stores with the
     * session's token; picking one keeps it as the chosen store and starts the app again, which it authenticates.
     */
    @Test
    public void aMultiStoreStartListsTheStoresAndKeepsTheChoice() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for the first start to store its initial data keeps it from running alongside
        // the group-key session.
        UiWait.until(() -> BelritoApplication.instance.preferences.getString("initialDataJson", null) != null);
        // Drops the activity the first start launched, so that the polling below returns only the
        // one the group-key session starts.
        shadowOf(splash).getNextStartedActivity();
        new ShopManager(splash, "demo-group-key", null, null, null, null, null, false, null, splash).startSession();
        // A one-element array lets the polling lambda keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] list = new Intent[1];
        BackendSession.await(() -> (list[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(CommonMultiStoreListActivity.class.getName(), list[0].getComponent().getClassName());

        CommonMultiStoreListActivity activity = Robolectric.buildActivity(CommonMultiStoreListActivity.class, list[0]).setup().get();
        BackendSession.await(() -> activity.adapter.getItemCount() == 2);
        RecyclerView rows = activity.findViewById(R.id.storeRecyclerView);
        // The rows exist only after a measure and a layout, so UiWait.find can reach the "Germany"
        // text.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        UiWait.find(rows, "Germany").performClick();

        assertEquals("demo-shop-key-de", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Building the splash from the restart intent runs the start again, with the kept key of
        // the chosen store.
        Robolectric.buildActivity(SplashActivity.class, restart).setup(); // the chosen store's key authenticates
        // The test takes the current-version alert as the visible result of that second start.
        assertNotNull(UiWait.dialogShowing(activity.getString(R.string.application_alert_message_current_version)));
    }
}
