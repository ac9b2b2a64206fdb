/*
 * Opens the profile detail screen in its notification mode and checks the notification fragment
 * against the backend that the start session sets up. It covers the first page size, newest-first
 * order, paging, opening a text and a product notification, and the read mark sent to the backend.
 * The second test sets an expired access token so the first page is refused, restores the token in
 * finally, and checks that a later loadNextPage fetches the page anew. Loading is asynchronous, so
 * each step is polled with UiWait.until, and the backend's request log shows what was sent.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonProfileDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.swagger.client.backend.ShopBackend;
import models.NotificationItem;

@RunWith(RobolectricTestRunner.class)
public class CommonNotificationFragmentTest {

    /**
     * The notifications page lists the backend's notifications ten a page, newest first; a text one opens its message, a
     * product one the product, and a tapped one is marked read at the backend.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void notificationsListAndOneOpens() throws Exception {
        assertNotNull(StartSession.behindTheCheck()); // the product page reads the theme kept behind the check
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonProfileDetailActivity.class);
        // The from extra selects the detail page. TYPE_NOTIFICATION puts the notification fragment
        // in the profile detail container.
        intent.putExtra("from", "TYPE_NOTIFICATION");
        CommonProfileDetailActivity activity = Robolectric.buildActivity(CommonProfileDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonNotificationFragment page = (CommonNotificationFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.profileDetailContainer);
        assertTrue("no notifications", UiWait.until(() -> page.notificationAdapter != null
                && page.notificationAdapter.getItemCount() > 0));
        // The first load fills exactly one page of PAGE_SIZE items.
        assertEquals(CommonNotificationFragment.PAGE_SIZE, page.notificationAdapter.getItemCount());
        NotificationItem newest = page.notificationAdapter.notifications.get(0);
        assertEquals("Demo Shop news #12", newest.getTitle());
        page.loadNextPage(); // as scrolling to the end of the list does
        // Twelve notifications exist in all: a full page of PAGE_SIZE plus the rest. The wait also
        // requires isLoading to be false, so the count is final.
        assertTrue(UiWait.until(() -> !page.isLoading && page.notificationAdapter.getItemCount() == 12));

        RecyclerView list = page.notificationRecycler;
        // Width is exact and height at most 1920, so the rows are laid out and getChildAt can
        // reach them by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Demo Shop news #12", ((TextView) list.getChildAt(0).findViewById(R.id.notificationTitleTv)).getText().toString());
        // Stops at the first title ending in #11. Its adapter position is then used as the child
        // index of the list below.
        int text = -1;
        for (int i = 0; i < page.notificationAdapter.getItemCount() && text < 0; i++) {
            if (page.notificationAdapter.notifications.get(i).getTitle().endsWith("#11")) {
                text = i;
            }
        }
        list.getChildAt(text).performClick();
        // The text notification is expected to open its message in a dialog rather than a new
        // screen.
        assertNotNull("the message did not open", UiWait.dialogShowing("Thanks for shopping with us."));

        list.getChildAt(0).performClick(); // #12 names a product: it is fetched and stored, then its page opens
        // A one-element array lets the lambda keep the intent it polled for, since locals captured
        // by a lambda must be effectively final.
        Intent[] product = new Intent[1];
        assertTrue(UiWait.until(() -> (product[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("gid://shopify/Product/1012", product[0].getStringExtra("productId"));
        // The product page class is read from the intent, so the test follows whichever activity
        // the app started.
        Activity productPage = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(product[0].getComponent().getClassName()), product[0]).setup().get();
        assertFalse("the product page closed", productPage.isFinishing());
        // Each log line starts with the method and path. The trailing space keeps an id such as 1
        // from also matching a line for id 12.
        assertTrue("not marked read", ShopBackend.get().getRequestLog().stream()
                .anyMatch(line -> line.startsWith("POST /api/notification/read/" + newest.getId() + " ")));
    }

    /** A page the backend refuses (an expired session) ends the loading, so scrolling to the end asks for it again. */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        assertNotNull(StartSession.behindTheCheck());
        // The real token is saved so that finally can put it back even if the wait fails, and the
        // retry below then goes out with it.
        String token = BelritoApplication.instance.accessToken;
        BelritoApplication.instance.accessToken = "expired";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonProfileDetailActivity.class);
        intent.putExtra("from", "TYPE_NOTIFICATION");
        CommonProfileDetailActivity activity = Robolectric.buildActivity(CommonProfileDetailActivity.class, intent).setup().get();
        CommonNotificationFragment page = (CommonNotificationFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.profileDetailContainer);
        try {
            // Only the loading flag is awaited, because the refused request is expected to deliver
            // no items.
            assertTrue("the failed page still loads", UiWait.until(() -> !page.isLoading));
        } finally {
            BelritoApplication.instance.accessToken = token;
        }
        page.loadNextPage(); // as scrolling to the end of the list does
        // The retry yields a full first page of PAGE_SIZE items, which shows the refused page was
        // asked for again rather than skipped.
        assertTrue(UiWait.until(() -> page.notificationAdapter != null
                && page.notificationAdapter.getItemCount() == CommonNotificationFragment.PAGE_SIZE));
    }
}
