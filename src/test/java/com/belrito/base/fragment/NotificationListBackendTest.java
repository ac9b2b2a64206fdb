package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.SplashActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.shopify.ShopManagerBackendTest;
import io.swagger.client.ApiCallback;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

@RunWith(RobolectricTestRunner.class)
public class NotificationListBackendTest {

    /** The list shows the backend's notifications ten a page, newest first; a tap marks one read at the backend. */
    @Test
    public void listsTheNotificationsAndATapMarksOneRead() throws Exception {
        ShopBackend.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShopManagerBackendTest.await(() -> BelritoApplication.instance.accessToken != null));
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        ViewGroup container = new FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);
        CommonNotificationFragment fragment = new CommonNotificationFragment();
        activity.replaceFragment(R.id.container, activity, fragment, "notifications", null);
        assertTrue(ShopManagerBackendTest.await(() -> fragment.notificationAdapter != null && !fragment.isLoading));
        assertEquals(10, fragment.notificationAdapter.getItemCount());
        assertTrue(fragment.hasMore);

        fragment.loadNextPage(); // as scrolling to the end of the list does
        assertTrue(ShopManagerBackendTest.await(() -> !fragment.isLoading && fragment.notificationAdapter.getItemCount() == 12));

        fragment.notificationRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.notificationRecycler.layout(0, 0, 1080, 1920);
        String id = fragment.notificationAdapter.notifications.get(0).getId();
        assertEquals("notification-12", id); // the newest, unread in the seed
        fragment.notificationRecycler.getChildAt(0).performClick();
        assertTrue(ShopManagerBackendTest.await(() -> ShopBackend.get().getRequestLog().stream()
                .anyMatch(line -> line.startsWith("POST /api/notification/read/" + id + " "))));

        // A later read of the list sees the flag.
        NotificationListResult[] first = new NotificationListResult[1];
        new NotificationEndpointsApi(BelritoApplication.instance.apiClient).getNotificationsAsync(1, 10,
                new ApiCallback<NotificationListPaginatedDto>() {
                    @Override public void onSuccess(NotificationListPaginatedDto page, int status, Map<String, List<String>> headers) {
                        first[0] = page.getResults().get(0);
                    }
                });
        assertTrue(ShopManagerBackendTest.await(() -> first[0] != null));
        assertEquals(id, first[0].getId());
        assertEquals(Boolean.TRUE, first[0].getRead());
    }
}
