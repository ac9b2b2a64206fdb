package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.AppConfigModel;
import app.shopify.ShopManager;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import io.realm.Realm;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The start authenticates, stores the shop's initial data and ends in the update alert (the build is past its expiry). */
    @Test
    public void startEndsInTheUpdateAlert() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        String message = RuntimeEnvironment.getApplication().getString(R.string.application_alert_message_current_version);
        Dialog alert = awaitDialogShowing(message);
        assertNotNull("no update alert after the backend answered", alert);
        assertTrue(alert.isShowing());
        assertNotNull(BelritoApplication.instance.accessToken);
        InitialDataConfigDto stored = new ShopManager(RuntimeEnvironment.getApplication(), "", null, null, null, null, null, false, null, null).buildGson()
                .fromJson(BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        assertEquals("Demo Shop", stored.getAppConfig().getAppName());
        assertTrue(stored.getAppConfig().getForceUpdate().getVersions().contains("3.0.0"));
    }

    /**
     * A chosen store the backend doesn't know: it answers 400, the start forgets the choice and shows the error
     * dialog, whose try again starts the launcher again.
     */
    @Test
    public void anUnknownStoreShowsTheErrorWithATryAgain() throws InterruptedException {
        BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", "no-such-store").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = awaitDialogShowing(splash.getString(R.string.ann_error_has_occured));
        assertNotNull("no error dialog", dialog);
        assertEquals("", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""));
        UiWait.find(dialog.getWindow().getDecorView(), splash.getString(R.string.application_alert_button_title_try_again).toUpperCase()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the dialog's button acts after 500 ms
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without a network the start shows the no-connection dialog instead of authenticating. */
    @Test
    public void withoutNetworkTheStartShowsTheNoConnectionDialog() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        String message = RuntimeEnvironment.getApplication().getString(R.string.application_alert_message_no_internet_content);
        Dialog dialog = awaitDialogShowing(message);
        assertNotNull("no no-connection dialog", dialog);
        assertTrue(BelritoApplication.instance.accessToken == null);
    }

    /**
     * Behind the expiry check: the initial data the start stored, carried on by ShopManager's own code after the
     * check (applyCheckedInitialData: the config, theme and content, the menu, then showcases, review sorts and
     * collections, then the app entry), opens the drawer home for the shop's left menu; with a tab menu stored by
     * ShopManager's applyInitialData, the tab-bar home.
     */
    @Test
    public void behindTheCheckTheStoredMenuTypeChoosesTheFirstScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String message = splash.getString(R.string.application_alert_message_current_version);
        assertNotNull(awaitDialogShowing(message));
        ShopManager manager = new ShopManager(splash, splash.getString(R.string.shop_key), null, null, null, null, null, false, null, splash);
        InitialDataConfigDto data = manager.buildGson().fromJson(
                BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        assertEquals(ThemeConfigDTO.MenuTypeEnum.LEFT_MENU, data.getThemeConfig().getMenuType());
        assertEquals(Theme5MainActivity.class, firstScreenBehindTheCheck(splash, data));

        data.getThemeConfig().setMenuType(ThemeConfigDTO.MenuTypeEnum.TAB_MENU);
        manager.applyInitialData(data); // stores it, and the check ends in the update alert again
        assertEquals(Theme5MainTabbarActivity.class, firstScreenBehindTheCheck(splash, data));
        Realm realm = Realm.getDefaultInstance(); // the store outlives a test: the config goes again
        realm.beginTransaction();
        realm.delete(AppConfigModel.class);
        realm.commitTransaction();
    }

    /**
     * A tapped push about a product (its values the launcher's extras), behind the check: the drawer home opens the
     * product's page, and the backend is told of the open of the push's message.
     */
    @Test
    public void aProductPushOpensItsPageAndReportsTheOpen() throws Exception {
        Activity page = screenTheHomeOpens(push("push-1005").putExtra("productId", "gid://shopify/Product/1005"));
        assertEquals(Theme5ProductDetailActivity.class, page.getClass());
        assertTrue(UiWait.until(() -> UiWait.contains(page.getWindow().getDecorView(), "Leather Boots")));
        assertTrue(UiWait.until(() -> ShopBackend.get().getMessageOpens("demo-shop-key").contains("push-1005")));
    }

    /** A collection push opens the collection's screen over the drawer home (whose first menu page opens late). */
    @Test
    public void aCollectionPushOpensTheCollection() throws Exception {
        Activity page = screenTheHomeOpens(push("push-502").putExtra("categoryId", "gid://shopify/Collection/502"));
        assertTrue(UiWait.until(() -> UiWait.contains(page.getWindow().getDecorView(), "Linen Shirt")));
    }

    /** A push with no target: the drawer home shows and opens nothing more, and the backend hears of the open. */
    @Test
    public void aPushWithoutATargetOpensTheHomeAndReportsTheOpen() throws Exception {
        Activity home = build(StartSession.behindTheCheck(push("push-text")));
        assertEquals(Theme5MainActivity.class, home.getClass());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(UiWait.until(() -> ShopBackend.get().getMessageOpens("demo-shop-key").contains("push-text")));
    }

    /** A link (the launcher's data) on a shop with a tab menu: the tab-bar home opens the link's page. */
    @Test
    public void aLinkOpensItsPageFromTheTabBarHome() throws Exception {
        String url = "https://demo-shop.example/pages/about";
        assertTrue(StartSession.run(new Intent(Intent.ACTION_VIEW, Uri.parse(url), RuntimeEnvironment.getApplication(), SplashActivity.class)));
        SplashActivity splash = (SplashActivity) ShopManager.appContext;
        InitialDataConfigDto data = splash.manager.buildGson().fromJson(
                BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        data.getThemeConfig().setMenuType(ThemeConfigDTO.MenuTypeEnum.TAB_MENU);
        splash.manager.applyInitialData(data);
        Activity home = build(StartSession.openBehindTheCheck(splash, data));
        assertEquals(Theme5MainTabbarActivity.class, home.getClass());
        Activity page = build(shadowOf(home).getNextStartedActivity());
        assertEquals(url, shadowOf(((CommonShowcaseUrlActivity) page).webView).getLastLoadedUrl());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppConfigModel.class);
        realm.commitTransaction();
    }

    /** The launcher's intent for a tapped push with this message id: a push's data are Strings. */
    private static Intent push(String messageId) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("notificationsEnabled", "true").putExtra("pushMessageId", messageId);
    }

    /** The launcher opened with the intent, behind the check: the screen its first screen starts, built. */
    private static Activity screenTheHomeOpens(Intent launch) throws Exception {
        Intent next = shadowOf(build(StartSession.behindTheCheck(launch))).getNextStartedActivity();
        assertNotNull("the home opened nothing", next);
        return build(next);
    }

    /** The screen of a started intent, built as the system would. */
    private static Activity build(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Class<?> firstScreenBehindTheCheck(SplashActivity splash, InitialDataConfigDto data) throws Exception {
        Intent next = StartSession.openBehindTheCheck(splash, data);
        for (int i = 0; i < 25; i++) { // the first screen is started once
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** Idles the main looper while the backend answers on its own thread, until a dialog shows the text. */
    private static Dialog awaitDialogShowing(String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null
                    && contains(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
