package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import analytics2.AppUtils;
import app.listeners2.BackgroundTaskRunnable;
import app.listeners2.OrderMenuOpenRunnable;
import app.variant.ContainerIds;
import app.variant.StringRes;
import event.ReloadMenuEvent;
import io.realm.Realm;
import io.realm.RealmObject;
import model.MenuEntry;
import model.MenuItem;

/**
 * Base of the home screens. It keeps the menu read from the store (the top-level menu items, and a LOGOUT_MENU
 * row while a customer is logged in), the toolbar title and its back stack of titles, and opens
 * the page of a menu item: the basket as a screen, orders and the account through the login when nobody is
 * logged in, every other type as a fragment in the container.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 1001;
    /** Delay in ms between a tap on a drawer row and the opening of its page (the drawer closes meanwhile). */
    public static int menuClickDelay = 320;
    public static int themeId;

    public ArrayList<String> titleStack = new ArrayList<>();
    public BelritoTextView titleTv;
    public ArrayList<Object> menuItems = new ArrayList<>();
    public Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent() != null ? getIntent().getExtras() : null;
    }

    /** Reads the stored menu (its top-level items) into a new {@link #menuItems} list, then runs onLoaded (if any). */
    public void loadMenuItems(Runnable onLoaded) {
        ArrayList<Object> items = new ArrayList<>();
        // The start stores the menu as MenuItem objects, the children inside their parents (and stored too).
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).findAll()) {
            if (RealmObject.isValid(item) && TextUtils.isEmpty(item.getParentId())) {
                items.add(item);
            }
        }
        if (BelritoApplication.instance.isLoggedIn && !items.isEmpty()) {
            MenuEntry logout = new MenuEntry();
            logout.type = "LOGOUT_MENU";
            logout.title = getString(StringRes.alert_title_logout);
            items.add(logout);
        }
        menuItems = items;
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * Opens the page of a menu item (or of its child, given as a MenuItem or as an index into its children).
     * isTab opens the page as a sub page; animation is passed on to {@link #replaceFragment}.
     */
    public void openMenuItem(Object item, Object child, boolean isTab, Short animation) {
        if (item instanceof MenuEntry) {
            if ("LOGOUT_MENU".equals(((MenuEntry) item).type)) {
                AppUtils.logoutUser();
                AppUtils.restartApp(this);
            }
            return;
        }
        if (!(item instanceof MenuItem) || !RealmObject.isValid((MenuItem) item)) {
            return;
        }
        MenuItem menuItem = (MenuItem) item;
        if (child instanceof MenuItem) {
            menuItem = (MenuItem) child;
        } else if (child instanceof Integer && menuItem.getChildren() != null
                && (Integer) child >= 0 && (Integer) child < menuItem.getChildren().size()) {
            menuItem = menuItem.getChildren().get((Integer) child);
        }
        String type = menuItem.getType();
        if (type == null) {
            return;
        }
        switch (type) {
            case "BASKET":
                startScreen(AppUtils.getActivityClass("basket", false), null);
                return;
            case "PRODUCT":
                // A product entry opens the page of its product; loyalty, search and messages have their own screens.
                if (menuItem.getCategoryRelations() != null && !menuItem.getCategoryRelations().isEmpty()) {
                    Bundle product = new Bundle();
                    product.putString("productId", menuItem.getCategoryRelations().get(0).getId());
                    startScreen(AppUtils.getActivityClass("productDetail", true), product);
                }
                return;
            case "LOYALTY":
                startScreen(CommonLoyaltyActivity.class, null);
                return;
            case "SEARCH":
                startScreen(IntegrationSearchFilterActivity.class, null);
                return;
            case "SHOPNEY_MESSAGE":
                startScreen(AppUtils.getActivityClass("chat", false), null);
                return;
            case "MY_ORDER":
                // The orders open in the container, through the login when nobody is logged in.
                new OrderMenuOpenRunnable(this, true, menuItem, this, animation).run();
                return;
            case "MY_ACCOUNT":
                // The account needs a logged-in customer: the login comes first, and opens the
                // menu item afterwards (it posts a CartUpdateEvent with the menu id).
                if (!BelritoApplication.instance.isLoggedIn) {
                    Bundle login = new Bundle();
                    login.putString("from", "account");
                    login.putString("menuId", menuItem.getId());
                    startScreen(CommonLoginActivity.class, login);
                    return;
                }
                break;
            default:
                break;
        }
        Bundle args = new Bundle();
        args.putString("menuId", menuItem.getId());
        args.putString("type", type);
        args.putString("title", menuItem.getTitle());
        args.putString("url", menuItem.getUrl());
        if (menuItem.getCategoryRelations() != null && !menuItem.getCategoryRelations().isEmpty()) {
            // The menu item's target (a collection, a page ...) is its first category relation.
            args.putString("categoryId", menuItem.getCategoryRelations().get(0).getId());
        }
        Fragment fragment = AppUtils.createFragment(type, isTab, this, args);
        replaceFragment(ContainerIds.container, this, fragment, menuItem.getId(), animation);
    }

    /**
     * Called once the home screen is built (both theme 5 homes call it): opens what the start was asked to show
     * (the extras the start passes on): a product, a collection, a link, or the basket of an abandoned cart.
     */
    public void completeSetup() {
        if (extras == null) {
            return;
        }
        String productId = extras.getString("productId");
        String categoryId = extras.getString("categoryId");
        String launchUrl = extras.getString("launchUrl");
        if (!TextUtils.isEmpty(productId)) {
            Bundle product = new Bundle();
            product.putString("productId", productId);
            product.putInt("position", 0);
            startScreen(AppUtils.getActivityClass("productDetail", true), product);
        } else if (!TextUtils.isEmpty(categoryId)) {
            // The collection's screen: a fragment in the container would give way to the first menu page, which
            // the drawer home opens a moment later.
            Bundle args = new Bundle();
            args.putString("categoryId", categoryId);
            args.putString("from", "DEEPLINK");
            startScreen(AppUtils.getActivityClass("category", false), args);
        } else if (!TextUtils.isEmpty(launchUrl)) {
            AppUtils.openLink(this, launchUrl, null, null, null, null, "DEEPLINK");
        } else if (extras.getBoolean("abandonCart", false)) {
            startScreen(AppUtils.getActivityClass("basket", false), null);
        }
    }

    /** Refreshes the shared state, then the views (see {@link #refreshViews()}). */
    public void refreshContent() {
        new BackgroundTaskRunnable(this, null, 0).run();
    }

    /** Redraws after a state refresh: a menu marked for reload is reloaded, then the screen updates its views. */
    public void refreshViews() {
        if (BelritoApplication.instance.menuNeedsRefresh) {
            EventBus.getDefault().post(new ReloadMenuEvent());
        }
        updateViews();
    }
}
