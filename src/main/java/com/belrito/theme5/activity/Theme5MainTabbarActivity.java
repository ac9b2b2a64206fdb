/*
 * Runs the theme-5 main screen: a toolbar (title or logo, back, cart and chat buttons) above a
 * fragment container and a tab bar fed from the loaded menu list. onCreate loads the menu, opens
 * its first item and binds the tab bar; taps, cart updates and event-bus events then go through
 * openMenuItem and handleMenuItem, which pick the screen and set the toolbar and selected tab by
 * item type. titleStack, moreMenuOpen and tabBar.selectedTabId are shared by these handlers and by
 * onBackPressed. Each PageOpenEvent or TitleChangeEvent pushes the current title, and each back
 * press that pops a fragment restores the last one pushed.
 */
package com.belrito.theme5.activity;

import tabbar.TabListener;
import app.shopify.ShopManager;
import app.variant.ContainerIds;
import listeners.BackButtonListener;
import listeners.CartButtonListener;
import listeners.ChatButtonListener;

import textstyle.TextStyler;

import analytics2.AnalyticsTracker;
import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import analytics2.ParamsBuilder;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.ShopneyTabbar;

import model.FeatureFlags;
import model.FontStyle;
import model.MenuEntry;
import model.MenuItem;

import events.CartUpdateEvent;
import event.FirstItemClickEvent;
import app.events.PageOpenEvent;
import event.ReloadMenuEvent;
import event.ReloadRequestEvent;
import event.TitleChangeEvent;

import uievent.CartClickEvent;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;

import res.LayoutIds;
import res.ViewIds;

import org.greenrobot.eventbus.EventBus;

import callback.CurrencyCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFunction
public class Theme5MainTabbarActivity extends BaseTabbarActivity {

    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Assigned in onCreate and read by every handler below, so no handler may run before onCreate
     * has found these views.
     */
    public ShopneyTabbar tabBar;
    public FrameLayout backButton;
    public FrameLayout cartButton, chatButton;

    /**
     * 1st Step Method.
     *
     * This method is called when the activity is created for the first time
     * each time a new activity instance is being created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared because the menu is loaded fresh further down; onResume reloads only if the flag
        // is set again later.
        BelritoApplication.appInstance.needsReload = false;
        setContentView(LayoutIds.activity_main_tabbar_theme5);
        new BasketDialogHelper(getAppContext()).showRatingDialog();
        ThemeBaseActivity.themeId = 0;

        tabBar = findViewById(ViewIds.tabBar);
        titleView = findViewById(ViewIds.titleTv);
        TextStyler.apply(FontStyle.MEDIUM, getAppContext(), titleView, getAppContext(), 0.075f);
        ImageView companyImage = findViewById(ViewIds.company_image);
        companyLogo = findViewById(ViewIds.compIv);
        findViewById(ViewIds.menu_button).setVisibility(View.GONE);
        backButton = findViewById(ViewIds.backBtn);
        backButton.setOnClickListener(new BackButtonListener(this, 5));
        RelativeLayout toolbar = findViewById(ViewIds.toolbar);
        chatButton = findViewById(ViewIds.chat_button);
        // The Realm is opened only to read the chat flag and is closed in finally, even if
        // getSettings throws. The flag is copied into a local boolean first, since Realm-managed
        // objects can't be read once their Realm is closed.
        Realm settingsRealm = Realm.getDefaultInstance();
        boolean chatEnabled;
        try {
            chatEnabled = AppSettings.getSettings(settingsRealm).isChatEnabled();
        } finally {
            settingsRealm.close();
        }
        if (chatEnabled) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }
        cartButton = findViewById(ViewIds.cart_button);
        cartButton.setOnClickListener(new CartButtonListener(this, 4));
        chatButton.setOnClickListener(new ChatButtonListener(this, 4));
        // Holds earlier toolbar titles: event handlers push the current title, and onBackPressed
        // pops them in reverse order.
        titleStack = new ArrayList<>();

        AppUtils.initAppUtils(getAppContext());
        // The menu must be loaded before openMenuItem, which indexes menuItems; the empty check
        // keeps get(0) from throwing when the menu has no entries.
        loadMenuItems(null);
        if (menuItems != null && !menuItems.isEmpty()) {
            openMenuItem(0, null, false, null);
        }
        initMenu();
        // A launch with extra "from" equal to "review" swaps the first item's screen for the order
        // screen. The title is taken from the first valid MY_ORDER item; MenuEntry values are
        // skipped, and the loop stops at the first match.
        if (extras != null) {
            String from = extras.getString("from");
            if (from != null && from.equals("review")) {
                ParamsBuilder params = new ParamsBuilder();
                params.values.put("from", from);
                Fragment fragment = AppUtils.createFragment("order", false, this, params.build());
                replaceFragment(ContainerIds.container, this, fragment, "orderMenu", (short) 0);
                for (Object menuItem: menuItems) {
                    if (menuItem instanceof MenuItem) {
                        MenuItem orderMenuItem = (MenuItem) menuItem;
                        if (orderMenuItem.getType().equals("MY_ORDER")
                                && RealmObject.isValid(orderMenuItem)) {
                            titleView.setVisibility(View.VISIBLE);
                            companyLogo.setVisibility(View.GONE);
                            titleView.setText(orderMenuItem.getTitle());
                            break;
                        }
                    }
                }
                setBackButtonVisible(true);
            }
        }
        // The tab bar is bound only after the menu list is final, including any changes from the
        // review branch above.
        initTabs();
        tabBar.setAdapter(menuItems);
        tabBar.onTabClickListener = new TabListener(this, 4);
        completeSetup();
    }

    @Override
    public void onDestroy() {
        Realm.getDefaultInstance().close();
        BelritoApplication.appInstance.pendingViews.clear();
        super.onDestroy();
    }

    /**
     * Looks up the item by id in a short-lived Realm and opens it as a non-tab item. The Realm is
     * closed only after handleMenuItem returns, so the item stays readable for the whole call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartUpdateEvent event) {
        if (event.menuItemId != null) {
            Realm realm = Realm.getDefaultInstance();
            try {
                MenuItem found = AppSettings.findMenuItem(realm, event.menuItemId);
                if (found != null) {
                    handleMenuItem(found, false, null);
                }
            } finally {
                realm.close();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called when the activity is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A reload flagged while the activity was away rebuilds the tabs, then reopens item 0
        // through the FirstItemClickEvent subscriber. Clearing the flag makes this happen once per
        // request.
        if (BelritoApplication.appInstance.needsReload && tabBar != null) {
            loadMenuItems(null);
            tabBar.setAdapter(menuItems);
            EventBus.getDefault().post(new FirstItemClickEvent());
            BelritoApplication.appInstance.needsReload = false;
        }
    }

    /**
     * Opens the menu item at this index, or its child at childIndex when one is given.
     * A logout entry is navigated to directly.
     */
    public void openMenuItem(int index, @Nullable Integer childIndex, boolean isTab, @Nullable Short animation) {
        // menuItems mixes Realm MenuItem objects with MenuEntry values; index must be in range or
        // get throws. A MenuItem that is no longer valid is skipped without any action. A child is
        // used only when childIndex is within range. Example: index 2, childIndex 3 and a parent
        // with 3 children gives 3 > 3 false, so the parent itself is opened.
        if (menuItems.get(index) instanceof MenuItem) {
            if (RealmObject.isValid((MenuItem)menuItems.get(index))) {
                MenuItem item = null;
                if (childIndex != null && ((MenuItem)menuItems.get(index)).getChildren() != null &&
                        ((MenuItem)menuItems.get(index)).getChildren().size() > childIndex) {
                    item = (MenuItem) ((MenuItem)menuItems.get(index)).getChildren().get(childIndex);
                } else {
                    item = (MenuItem) menuItems.get(index);
                }
                handleMenuItem(item, isTab, animation);
            }
        } else if (menuItems.get(index) instanceof MenuEntry) {
            MenuEntry entry = (MenuEntry) menuItems.get(index);
            // Only a LOGOUT_MENU entry acts; any other MenuEntry type does nothing.
            if (entry.type.equals("LOGOUT_MENU")) {
                navigateTo(menuItems.get(index), null, isTab, null);
            }
        }
    }

    /**
     * Shows the screen of a menu item and updates the toolbar and the selected tab.
     */
    public final void handleMenuItem(MenuItem item, boolean isTab, @Nullable Short animation) {
        // Only items with a non-empty title are reported to analytics.
        if (!TextUtils.isEmpty(item.getTitle())){
            AnalyticsTracker.getInstance().trackMenuItemViewed(item);
        }
        // There are two passes. The first picks the screen: the more-menu fragment for MORE_TAB,
        // nothing yet for GROUP, navigateTo for every other type. The second sets the back button,
        // title or logo, and tab selection by type.
        String type = item.getType();
        if (type.equals("MORE_TAB")) {
            setBackButtonVisible(false);
            Bundle bundle = new Bundle();
            CommonMoreMenuFragment fragment = new CommonMoreMenuFragment();
            fragment.setArguments(bundle);
            replaceFragment(ViewIds.container, this, fragment, null, animation);
            // A fixed id marks the more tab as selected. The final else below still runs for
            // MORE_TAB, though: with an empty URL and isTab false, selectedTabId ends up as the
            // item's id, and the back button follows isTab. Only the title update is skipped
            // there.
            tabBar.selectedTabId = "moreMenuId";
            tabBar.refreshTabs();
            titleView.setVisibility(View.GONE);
            companyLogo.setVisibility(View.VISIBLE);
            moreMenuOpen = true;
        } else if (!type.equals("GROUP")) {
            navigateTo(item, null, isTab, animation);
        }
        // These types show the logo instead of a title. Without a URL the back button follows
        // isTab, and a non-tab open selects this item's tab. With a URL no tab is selected and the
        // back button is left as it was.
        if (type.equals("SHOWCASE")
                || type.equals("URL")
                || type.equals("LOYALTY")) {
            if (TextUtils.isEmpty(item.getUrl())) {
                setBackButtonVisible(isTab);
                if (!isTab) {
                    tabBar.selectedTabId = item.getId();
                    tabBar.refreshTabs();
                }
            } else {
                tabBar.selectedTabId = "";
                tabBar.refreshTabs();
            }
            titleView.setVisibility(View.GONE);
            companyLogo.setVisibility(View.VISIBLE);
            moreMenuOpen = false;
        } else if (type.equals("BASKET")
                || type.equals("MY_ORDER")
                || type.equals("MY_ACCOUNT")
                || type.equals("GROUP")
                || type.equals("SHOPNEY_MESSAGE")
                || type.equals("SEARCH")) {
            if (type.equals("MY_ACCOUNT")) {
                // MY_ACCOUNT changes the toolbar only when the user is logged in; otherwise only
                // navigateTo above has run.
                if (BelritoApplication.appInstance.isLoggedIn) {
                    if (TextUtils.isEmpty(item.getUrl())) {
                        setBackButtonVisible(isTab);
                        if (!isTab) {
                            tabBar.selectedTabId = item.getId();
                            tabBar.refreshTabs();
                        }
                    } else {
                        tabBar.selectedTabId = "";
                        tabBar.refreshTabs();
                    }
                    titleView.setVisibility(View.VISIBLE);
                    companyLogo.setVisibility(View.GONE);
                    titleView.setText(item.getTitle());
                }
            } else if (type.equals("MY_ORDER")) {
                // Same rules as MY_ACCOUNT: no toolbar or tab changes unless the user is logged
                // in.
                if (BelritoApplication.appInstance.isLoggedIn) {
                    if (TextUtils.isEmpty(item.getUrl())) {
                        setBackButtonVisible(isTab);
                        if (!isTab) {
                            tabBar.selectedTabId = item.getId();
                            tabBar.refreshTabs();
                        }
                    } else {
                        tabBar.selectedTabId = "";
                        tabBar.refreshTabs();
                    }
                    titleView.setVisibility(View.VISIBLE);
                    companyLogo.setVisibility(View.GONE);
                    titleView.setText(item.getTitle());
                }
            } else if (type.equals("GROUP")) {
                // GROUP never goes through navigateTo. Its fragment gets the group id through a
                // field, with an empty Bundle. Its tab is selected whatever isTab is, and the
                // caller's animation is ignored.
                String groupId = item.getId();
                Bundle bundle = new Bundle();
                CommonGroupMenuFragment fragment = new CommonGroupMenuFragment();
                fragment.groupId = groupId;
                fragment.setArguments(bundle);

                tabBar.selectedTabId = item.getId();
                tabBar.refreshTabs();

                titleView.setVisibility(View.VISIBLE);
                companyLogo.setVisibility(View.GONE);
                titleView.setText(item.getTitle());
                replaceFragment(ViewIds.container, this, fragment, null, null);
            }
        } else {
            // Other types, such as content screens: without a URL the tab is selected for non-tab
            // opens. With a URL only the back button changes.
            if (TextUtils.isEmpty(item.getUrl())) {
                setBackButtonVisible(isTab);
                if (!isTab) {
                    tabBar.selectedTabId = item.getId();
                    tabBar.refreshTabs();
                }
            } else {
                setBackButtonVisible(isTab);
            }
            if (!type.equals("MORE_TAB")) {
                titleView.setVisibility(View.VISIBLE);
                companyLogo.setVisibility(View.GONE);
                titleView.setText(item.getTitle());
            }
        }
    }

    /**
     * The argument is simply the visibility: true shows the back button and false hides it,
     * whatever the caller named it.
     */
    public final void setBackButtonVisible(boolean isTab) {
        if (isTab) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request it is that we're responding to
        if (requestCode == 900 && resultCode == RESULT_OK) {
            // Restart app when switching store/language
            if (data != null && (
                    !TextUtils.isEmpty(data.getStringExtra("languageCode"))
                            || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                // On a store change the saved selection is cleared and the store is switched
                // inside a Realm that is closed before the restart.
                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    AppUtils.clearStoreSelection();
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        AppSettings.switchStore(realm, getAppContext(), false, false);
                    } finally {
                        realm.close();
                    }
                }
                AppUtils.restartApp(this);
            }
            else if (AppUtils.hasCurrencySelected() && data != null && data.getSerializableExtra("currencyCode") != null) {
                BelritoApplication.appInstance.setCurrencyCode(null);
                AppUtils.resetCurrency();
                AppUtils.restartApp(this);
            }
            else if (FeatureFlags.isMultiCurrencyEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode")))
            {
                // The dialog shows while the rate is fetched and is handed to the callback with
                // this activity.
                AlertDialog builder = AppUtils.buildLoadingDialog(this);
                builder.show();
                ShopManager.fetchCurrencyRate(new CurrencyCallback(this, builder));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // More than one entry: pop and keep the back button. Exactly one: pop to the root, hide
        // back, and show the logo unless the more menu is open. Zero: ask to exit. Example: after
        // two PageOpenEvents titleStack holds [root title, page-1 title], so the first back press
        // shows the page-1 title. With an empty stack the title stays as it is.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        if (count > 1) {
            super.onBackPressed();
            backButton.setVisibility(View.VISIBLE);
            if (titleStack.size() > 0) {
                titleView.setText(titleStack.get(titleStack.size() - 1));
                titleStack.remove(titleStack.size() - 1);
            }
        } else if (count == 1) {
            super.onBackPressed();
            backButton.setVisibility(View.GONE);
            if (!moreMenuOpen) {
                titleView.setVisibility(View.GONE);
                companyLogo.setVisibility(View.VISIBLE);
            }
            if (titleStack.size() > 0) {
                titleView.setText(titleStack.get(titleStack.size() - 1));
                titleStack.remove(titleStack.size() - 1);
            }
        } else {
            AppUtils.confirmExit(getAppContext());
        }
    }

    // ================================================
    //
    // Event Bus Methods.
    //
    // ================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOpenEvent event){
        // The current title is pushed before being replaced so that a back press can restore it.
        // moreMenuOpen comes from the event and decides whether the logo returns at the root.
        backButton.setVisibility(View.VISIBLE);
        titleStack.add(titleView.getText().toString());
        titleView.setText(event.title);
        moreMenuOpen = event.moreMenu;
        titleView.setVisibility(View.VISIBLE);
        companyLogo.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangeEvent event){
        // Also pushes the current title but leaves the back button and moreMenuOpen alone, so the
        // next back press that pops a fragment restores this pushed title.
        titleStack.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        companyLogo.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstItemClickEvent event) {
        // Same empty-list guard as in onCreate, since openMenuItem reads index 0.
        if (menuItems != null && !menuItems.isEmpty()) {
            openMenuItem(0, null, false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadMenuEvent event) {
        // Rebuilds the tabs and clears the pending-reload flag. It then reopens the first item;
        // because this subscriber runs on the main thread, the MAIN-mode FirstItemClickEvent
        // handler is called directly during post.
        loadMenuItems(null);
        tabBar.setAdapter(menuItems);
        BelritoApplication.appInstance.needsReload = false;
        EventBus.getDefault().post(new FirstItemClickEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event) {
        // Reuses the cart button's click listener, so a posted CartClickEvent behaves exactly like
        // a tap on the button.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRequestEvent event) {
        // A reload request only forwards a ReloadMenuEvent; the actual reload happens in that
        // event's subscriber above.
        EventBus.getDefault().post(new ReloadMenuEvent());
    }
}
