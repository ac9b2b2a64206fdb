package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonMultiStoreListActivityTest {

    /** The account's stores are listed; picking one keeps it as the chosen store and starts the app again. */
    @Test
    public void pickingAStoreKeepsItAndRestarts() throws InterruptedException {
        BackendSession.start();
        CommonMultiStoreListActivity activity = Robolectric.buildActivity(CommonMultiStoreListActivity.class).setup().get();
        BackendSession.await(() -> activity.adapter.getItemCount() == 2);

        RecyclerView list = activity.findViewById(R.id.storeRecyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Demo Shop (DE)", activity.adapter.stores.get(1).getName());
        View row = list.getChildAt(1);
        row.performClick();

        assertEquals("demo-shop-key-de", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belrito.SplashActivity", restart.getComponent().getClassName());
    }
}
