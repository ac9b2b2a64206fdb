/*
 * Checks two kinds of menu tab in the tabbar main screen. One is a page tab that shows a
 * storefront page in a web view; the other is a link tab that loads a URL, shares it and answers
 * camera permission requests by origin. The test first fetches the page through PageService and
 * waits on a flag that its callback sets. It then writes a fresh two-item menu to Realm, so the
 * activity builds exactly these tabs. The permission helper passes a hand-made PermissionRequest
 * to the web view's chrome client and reports which of grant or deny was called.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics2.AppSettings;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.MenuDtoV2;
import model.MenuItem;
import model.Order;
import services.PageService;

@RunWith(RobolectricTestRunner.class)
public class CommonPageFragmentTest {

    /** A page menu tab shows the shop page loaded from the storefront; a link tab loads its web page, which can be shared. */
    @Test
    public void pageTabShowsThePageAndLinkTabLoadsTheLink() throws InterruptedException {
        // The callback only sets a flag. The loop checks it every 20 ms, at most 250 times, so
        // about five seconds. It continues even if the callback never fires, and then the title
        // check below fails.
        AtomicBoolean stored = new AtomicBoolean();
        PageService.fetchPages(new ArrayList<>(Collections.singletonList("gid://shopify/Page/601")), (ok, args) -> stored.set(true));
        for (int i = 0; i < 250 && !stored.get(); i++) {
            Thread.sleep(20);
        }
        // The page is read back from local storage, so the title check proves that the fetch also
        // stored it.
        Order page = AppSettings.findOrder("gid://shopify/Page/601");
        assertEquals("About us", page.getTitle());

        // List order gives tab order: the page tab comes first and is shown at start, and the link
        // tab comes second, reached as tabBar child 1.
        MenuDtoV2 pageMenu = menu("1", "About", MenuDtoV2.TypeEnum.PAGE);
        pageMenu.setTargetId(page.getId());
        MenuDtoV2 link = menu("2", "Journal", MenuDtoV2.TypeEnum.URL);
        link.setUrl("https://demo-shop.example.com/journal");
        List<MenuItem> items = new ArrayList<>();
        items.add(DtoMapper.toMenuItem(pageMenu));
        items.add(DtoMapper.toMenuItem(link));
        Realm realm = Realm.getDefaultInstance();
        // The old menu rows are deleted in their own transaction before saveCache writes the two
        // new ones.
        realm.beginTransaction();
        realm.delete(MenuItem.class); // the store outlives a test
        realm.commitTransaction();
        AppSettings.saveCache(items);

        Theme5MainTabbarActivity activity = Robolectric.buildActivity(Theme5MainTabbarActivity.class).setup().get();
        // Idling lets the first tab's fragment commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof CommonPageFragment);
        // Robolectric's web view shadow records the last URL loaded, which must be the stored
        // page's URL.
        assertEquals(page.getUrl(), shadowOf(((CommonPageFragment) shown).webView).getLastLoadedUrl());

        // Clicking the second tab replaces the container's fragment; the idle after it runs that
        // transaction.
        activity.tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof CommonUrlFragment);
        CommonUrlFragment web = (CommonUrlFragment) shown;
        assertEquals("https://demo-shop.example.com/journal", shadowOf(web.webView).getLastLoadedUrl());

        web.getView().findViewById(R.id.urlFragmentShare).performClick();
        // Share starts a chooser that wraps the real send intent, which is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://demo-shop.example.com/journal", share.getStringExtra(Intent.EXTRA_TEXT));

        // The linked page may use the camera; a page of another host that it leads to may not.
        assertEquals("granted", permission(web, "https://demo-shop.example.com"));
        assertEquals("denied", permission(web, "https://ads.example.net"));
    }

    /** What the link tab's web view answers a page of the origin that asks for the camera. */
    private static String permission(CommonUrlFragment web, String origin) {
        // A one-element array lets the anonymous request record its answer. The value stays "none"
        // if neither grant nor deny is called.
        String[] answer = {"none"};
        web.webView.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                // Only video capture is requested, so the answer concerns the camera alone.
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer[0] = "granted";
            }

            @Override
            public void deny() {
                answer[0] = "denied";
            }
        });
        // Idling lets the answer arrive if the client posts its decision to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /**
     * Builds a bare menu DTO. Callers then add the target id or the URL that the menu type needs.
     */
    private static MenuDtoV2 menu(String id, String title, MenuDtoV2.TypeEnum type) {
        MenuDtoV2 dto = new MenuDtoV2();
        dto.setId(id);
        dto.setTitle(title);
        dto.setType(type);
        return dto;
    }
}
