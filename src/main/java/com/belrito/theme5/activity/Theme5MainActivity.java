/*
 * Runs a shop's main screen: a left drawer holding the menu list, and a toolbar that shows either
 * a logo image or a title text, with a menu button or a back button. onCreate binds the views,
 * loads the menu, may add a strip with social links and a language/currency selector, and reacts
 * to a "from" extra. Menu choices come from list taps or EventBus events and end in
 * handleMenuItem, which opens the page and updates the adapter's highlight and the toolbar title.
 * titleStack is shared state: page-open and title-change events push the old title and
 * onBackPressed pops it. A language or store picked in the chooser (request code 900) restarts the
 * app.
 */
package com.belrito.theme5.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.callbacks.ShippingUiTask;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;

import model.LanguageOption;
import model.MenuItem;
import models.CustomerProfile;
import model.FontStyle;
import model.FeatureFlags;
import model.MenuEntry;

import event.ReloadRequestEvent;
import events.MenuSelectEvent;
import event.FirstItemClickEvent;
import events.CartUpdateEvent;
import event.TitleChangeEvent;
import event.ReloadMenuEvent;
import app.events.PageOpenEvent;

import uievent.CloseDrawerEvent;
import uievent.CartClickEvent;
import uievent.DummyEvent;
import uievent.OpenDrawerEvent;

import io.realm.RealmQuery;
import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import tasks.DialogShowRunnable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.shopify.ShopManager;
import app.shopify.Theme5SetupTask;

import analytics2.AnalyticsTracker;
import analytics2.ParamsBuilder;
import analytics2.AppUtils;
import analytics2.AnalyticsTracker2;
import analytics2.AppSettings;
import analytics2.BasketDialogHelper;
import analytics2.BooleanListener;

import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;


import menu.MenuItemClickListener;

import theme5ui.MenuAdapter;

import app.variant.DrawableIds;
import app.variant.ContainerIds;

import app.listeners2.ImageLoader;
import app.listeners2.SettingsClickListener;
import app.listeners2.CartClickListener;
import app.listeners2.BackClickListener;
import app.listeners2.MultiClickListener;
import app.listeners2.ViewClickHandler;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;

/**
 * The public view fields are assigned in onCreate, and the event handlers below dereference them
 * without checks, so each handler assumes onCreate has already run.
 */
@ActivityFunction
public class Theme5MainActivity extends ThemeBaseActivity {


    public ListView menuList;
    public MenuAdapter menuAdapter;
    public FrameLayout cartButton;
    public FrameLayout chatButton;
    public ImageView logoImage;
    public ImageView titleImage;
    /**
     * Set from PageOpenEvent; when true, going back to the root page keeps the title text instead
     * of swapping back to the title image.
     */
    public boolean isSubPage;
    public FrameLayout menuButton;
    public static final int DEFAULT_INDEX = 0;
    public DrawerLayout drawerLayout;
    public LinearLayout fastActionLayout;
    public FrameLayout backButton;
    /**
     * Opened in onCreate for the CustomerProfile query and kept open until onDestroy closes and
     * nulls it. Realm objects read from an instance are only usable while it is open.
     */
    private Realm profileRealm;




    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code setupCurrencySelector uses to start the language/currency
        // chooser.
        if (requestCode == 900) {

            if (resultCode == RESULT_OK) {
                // A non-empty language code or store choice ends in an app restart. A store choice
                // first resets store data and refreshes settings, so the restarted app starts from
                // the new store.
                if (data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode")) || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                    if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                        AppUtils.resetStoreData();
                        AppSettings.refresh(Realm.getDefaultInstance(), getContext(), false, false);
                    }
                    AppUtils.restartApp(this);
                } else {
                    // No language or store was chosen, so only a currency change is handled. The
                    // older multi-currency mode with a currencyCode extra clears the selected and
                    // cached currency and restarts. The FeatureFlags multi-currency mode instead
                    // fetches a rate behind a progress dialog.
                    this.closeDrawerIfOpen();
                    if (AppUtils.isMultiCurrencyEnabled() && data != null && data.getSerializableExtra("currencyCode") != null) {

                        BelritoApplication.instance.setSelectedCurrency(null);
                        AppUtils.clearCurrencyData();
                        AppUtils.restartApp(this);

                    } else if (FeatureFlags.isShopneyMultiCurrencyEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {

                        // The progress dialog stays up until fetchCurrencyRate reports back.
                        // runOnUiThread keeps the dialog handling on the main thread, whichever
                        // thread delivers the result.
                        final AlertDialog showDialog = AppUtils.createProgressDialog(this);
                        showDialog.show();

                        ShopManager.fetchCurrencyRate(new BooleanListener() {
                            @Override
                            public void onResult(final boolean booleanResult) {
                                // booleanResult is not read, so the runnable gets the dialog
                                // whether or not the fetch succeeded.
                                Theme5MainActivity.this.runOnUiThread(new DialogShowRunnable(Theme5MainActivity.this, showDialog, 3));
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; the fragment stack is only popped when the
        // drawer is closed.
        DrawerLayout drawerlayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        if (drawerlayout.isDrawerOpen(GravityCompat.START)) {
            drawerlayout.closeDrawer(GravityCompat.START);
        } else {
            // More than one entry: pop and stay on a sub-page with the back button. Exactly one:
            // pop back to the root page and bring the menu button back. Zero: leave the app. For
            // example, with "Home" shown, opening A then B pushes "Home" and then "A". The first
            // back press shows "A", and the second shows "Home" and leaves the stack empty.
            int totalCountinStack = getSupportFragmentManager().getBackStackEntryCount();
            if (totalCountinStack > 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                if (titleStack.size() > 0) {
                    titleTv.setText(titleStack.get(titleStack.size() - 1));
                    titleStack.remove(titleStack.size() - 1);
                }
            } else if (totalCountinStack == 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // A root page reached from a sub-page keeps its title text; otherwise the logo
                // image replaces it.
                if (!isSubPage) {
                    titleTv.setVisibility(View.GONE);
                    titleImage.setVisibility(View.VISIBLE);
                }
                if (titleStack.size() > 0) {
                    titleTv.setText(titleStack.get(titleStack.size() - 1));
                    titleStack.remove(titleStack.size() - 1);
                }
            } else {
                AppUtils.exitApp(this);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_main_theme5);
        // The helper is built and showRatingDialog is called on every create, before any view is
        // bound.
        BasketDialogHelper basketDialogHelper = new BasketDialogHelper(this);
        basketDialogHelper.showRatingDialog();
        menuList = (ListView) this.findViewById(ViewIds.listview);
        menuButton = (FrameLayout) this.findViewById(ViewIds.menu_button);
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        fastActionLayout = findViewById(ViewIds.fastActionLayout);
        BelritoTextView titleView = (BelritoTextView) findViewById(ViewIds.titleTv);
        // titleTv and titleStack are base-class fields. They are set here so the event handlers
        // and onBackPressed can use them.
        titleTv = titleView;
        titleView.applyFont(this, AppUtils.resolveFont(this, FontStyle.MEDIUM.toString()));
        logoImage = (ImageView) this.findViewById(ViewIds.company_image);
        titleImage = (ImageView) this.findViewById(ViewIds.compIv);
        backButton = (FrameLayout) this.findViewById(ViewIds.backBtn);
        RelativeLayout toolbar = (RelativeLayout) this.findViewById(ViewIds.toolbar);
        chatButton = (FrameLayout) this.findViewById(ViewIds.chat_button);
        // Only a boolean is copied out of the settings, so this Realm can be closed right away.
        Realm settingsRealm = Realm.getDefaultInstance();
        boolean chatEnabled = AppSettings.getSettings(settingsRealm).isChatEnabled();
        settingsRealm.close();
        if (chatEnabled) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }
        cartButton = (FrameLayout) this.findViewById(ViewIds.cart_button);
        cartButton.setOnClickListener(new CartClickListener(this, 3));
        chatButton.setOnClickListener(new SettingsClickListener(this, 5));

        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        // A fresh stack on each create, so titles never carry over from an earlier instance.
        titleStack = new ArrayList<>();
        AppUtils.setupStatusBar(this);
        // menuItems is read straight after, so the fast-action block and the "from" handling
        // depend on what this call left in it.
        this.loadMenuItems(new Theme5SetupTask(this, 1));

        // The strip is only built for a non-empty menu, because the first item's colour tints its
        // line, separator and currency text.
        if (menuItems != null && !menuItems.isEmpty()) {
            //fast action view
            View fastActionView = LayoutInflater.from(this).inflate(LayoutIds.layout_fast_action_theme5, fastActionLayout, false);
            View seperatorV = fastActionView.findViewById(ViewIds.seperatorV);
            BelritoTextView primarySocialTv = (BelritoTextView) fastActionView.findViewById(ViewIds.primarySocialTv);
            BelritoTextView secondarySocialTv = (BelritoTextView) fastActionView.findViewById(ViewIds.secondarySocialTv);
            ViewGroup fastActionParentLy = fastActionView.findViewById(ViewIds.fastActionParentLy);
            ImageView line = fastActionView.findViewById(ViewIds.line);
            // Color.parseColor throws IllegalArgumentException on an unparseable string, so only
            // the empty case is skipped here.
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                line.setColorFilter(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()), PorterDuff.Mode.SRC_IN);
                seperatorV.setBackgroundColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }
            primarySocialTv.applyFont(this, AppUtils.resolveFont(this, FontStyle.MEDIUM.toString()));
            secondarySocialTv.applyFont(this, AppUtils.resolveFont(this, FontStyle.MEDIUM.toString()));
            Realm realm = Realm.getDefaultInstance();
            profileRealm = realm;
            realm.checkIfValid();
            // Only the first CustomerProfile row is used; findFirst returns null when there is
            // none.
            CustomerProfile customerProfile = (CustomerProfile) new RealmQuery<>(realm, CustomerProfile.class).findFirst();
            if (customerProfile != null) {
                customerProfile.styleSocialViews(this, primarySocialTv, secondarySocialTv, ((MenuItem) menuItems.get(0)).getColor());
                customerProfile.bindSocialView(this, primarySocialTv, customerProfile.getPrimarySocial(), null, null, null);
                customerProfile.bindSocialView(this, secondarySocialTv, customerProfile.getSecondarySocial(), null, null, null);
                // The divider between the two social links only makes sense when both links are
                // present.
                if (customerProfile.getSecondarySocial() == null || customerProfile.getPrimarySocial() == null) {
                    line.setVisibility(View.GONE);
                }
            } else {
                line.setVisibility(View.GONE);
            }
            // The social part is hidden when there are no links, but the strip can still be
            // attached below for the currency or store selector.
            if (customerProfile == null || (customerProfile.getPrimarySocial() == null && customerProfile.getSecondarySocial() == null)) {
                fastActionParentLy.setVisibility(View.GONE);
            }
            // The strip is attached when any multi-currency, multi-store or currency-selector
            // option is on, or a social link exists. Otherwise the inflated view is never added
            // and only its separator is hidden. This is the only call to setupCurrencySelector, so
            // that method always runs with a non-empty menu.
            if (FeatureFlags.isShopneyMultiCurrencyEnabled() || AppUtils.isMultiCurrencyEnabled() || AppUtils.isMultiStoreEnabled() || BelritoApplication.instance.currencySelectorEnabled || (customerProfile != null && (customerProfile.getPrimarySocial() != null || customerProfile.getSecondarySocial() != null))) {
                fastActionLayout.addView(fastActionView);
                setupCurrencySelector();
            } else {
                seperatorV.setVisibility(View.GONE);
            }
        }
        if (extras != null && extras.getString("from") != null) {
            // "review" opens the order page directly. The title comes from the first MY_ORDER item
            // that is still valid (RealmObject.isValid), and if none matches the title is left as is.
            if (extras.getString("from").equals("review")) {
                //open my order fragment.
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.values.put("from", extras.getString("from"));
                // The order page is shown in the main container in place of the page the menu
                // would normally open first.
                replaceFragment(
                        ContainerIds.container,this,
                        AppUtils.createFragment("order", false, this, paramsBuilder.build()),null, (short) 0);
                for (Object menuItem : menuItems) {
                    if (menuItem instanceof MenuItem) {
                        MenuItem menuItem1 = (MenuItem) menuItem;
                        if (menuItem1.getType().equals("MY_ORDER") && RealmObject.isValid(menuItem1)) {
                            titleTv.setVisibility(View.VISIBLE);
                            titleImage.setVisibility(View.GONE);
                            titleTv.setText(menuItem1.getTitle());
                            break;
                        }
                    }
                }
            } else if (extras.getString("from").equals("order")) {
                // "order" replays a tap on row 0 through the list's item-click listener, so the
                // first menu entry opens as if the user had picked it.
                menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
            }
        }

        // The logo URL is copied out of a short-lived Realm before it is closed.
        Realm logoRealm = Realm.getDefaultInstance();
        String logoUrl = AppSettings.getSettings(logoRealm).getLogoUrl();
        logoRealm.close();
        if (!TextUtils.isEmpty(logoUrl)) {
            DrawableTypeRequest<String> request = Glide.with(getContext()).load(logoUrl);
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk, so later launches can skip the download.
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.into(logoImage);
        } else {
            RequestManager Loader = Glide.with(getContext());
            // With no logo URL, a bundled placeholder drawable is shown instead.
            ImageLoader.loadImage(DrawableIds.logo_placeholder, Loader, logoImage);
        }


        logoImage.setOnClickListener(new MultiClickListener(menuList, 3));

        /**
         * Menu click listener
         */

        menuButton.setOnClickListener(new ViewClickHandler(this, 9));
        completeSetup();

        Handler handler = new Handler(Looper.myLooper());
        // Posted on the current looper, the main thread in onCreate, to run 100 ms later, after
        // the views set up above are in place.
        handler.postDelayed(new ShippingUiTask(this, 2), 100);
    }


    @Override
    public void onDestroy() {
        Realm.getDefaultInstance().close();
        if (profileRealm != null) {
            // Releases the profile Realm opened in onCreate; nulling it keeps a second onDestroy
            // from closing it again.
            profileRealm.close();
            profileRealm = null;
        }
        // The shared session cache is emptied when this screen goes away.
        BelritoApplication.instance.sessionCache.clear();
        super.onDestroy();
    }

    /**
     * Event bus
     * **/

    //cart update event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CartUpdateEvent cartEvent) {
        // Events without a menuId are ignored. The item is looked up and handled while its Realm
        // is still open, and finally closes the Realm even if handling throws.
        if (cartEvent.menuId != null) {
            Realm cartRealm = Realm.getDefaultInstance();
            try {
                MenuItem cartMenuItem = AppSettings.findMenuItem(cartRealm, cartEvent.menuId);
                if (cartMenuItem != null) {
                    handleMenuItem(cartMenuItem);
                }
            } finally {
                cartRealm.close();
            }

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is driven by a flag on the application instance. It is cleared even when the
        // reload leaves the menu empty, and in that case the adapter keeps its old items.
        if (BelritoApplication.instance.menuNeedsRefresh) {
            loadMenuItems(null);
            if (menuItems != null && !menuItems.isEmpty()) {
                menuAdapter.items = menuItems;
                menuAdapter.notifyDataSetChanged();
            }
            BelritoApplication.instance.menuNeedsRefresh = false;
        }
    }

    /*the method is used to setup currency */
    public final void setupCurrencySelector() {
        BelritoTextView currencyTv = (BelritoTextView) this.findViewById(ViewIds.currencyTv);

        // A fixed English locale for lower-casing makes language codes compare the same on any
        // device locale; the Turkish dotted and dotless i is a known case.
        Locale locale = new Locale("en");
        if (FeatureFlags.isLanguageSelectionEnabled() || FeatureFlags.isMultiLanguageEnabled() || FeatureFlags.isShopneyMultiCurrencyEnabled() || AppUtils.isMultiCurrencyEnabled() || BelritoApplication.instance.currencySelectorEnabled) {

            // Stays empty when no currency is selected, so the label then reads ", | ..." around
            // the language.
            String currCode = "";
            if (BelritoApplication.instance.getSelectedCurrency() != null) {
                currCode = BelritoApplication.instance.getSelectedCurrency().currencyCode;
            }
            // The FeatureFlags currency code wins only when the older multi-currency mode is off.
            if (!AppUtils.isMultiCurrencyEnabled() && FeatureFlags.isShopneyMultiCurrencyEnabled()) {
                currCode = FeatureFlags.getShopneyCurrencyCode();
            }
            // Relies on menuItems being non-empty; an empty colour in the first item is skipped. The
            // only call, from onCreate, is inside the non-empty check.
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                currencyTv.setTextColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }
            currencyTv.applyFont(this, AppUtils.resolveFont(this, FontStyle.DEFAULT.toString()));
            if (FeatureFlags.isMultiLanguageEnabled() || FeatureFlags.isLanguageSelectionEnabled()) {



                String defaultLocaleLanguage = "";
                // Every language is checked and the last one matching the current locale's
                // language sets the name.
                for (LanguageOption language : FeatureFlags.getLanguages()) {
                    if (language.getCode().toLowerCase(locale).equals(AppUtils.getLocale().getLanguage().toLowerCase(locale))) {
                        defaultLocaleLanguage = language.getName();
                    }
                }


                if (TextUtils.isEmpty(defaultLocaleLanguage) && FeatureFlags.isMultiLanguageEnabled()) {
                    Locale defaultLocale = null;
                    // Fallback from the saved "defaultLocale" preference. For example, "en-US"
                    // splits into "en" and "US" and gives the display language "English", named in
                    // the device locale. A value without a dash gives no fallback.
                    if (BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-").length >= 2) {
                        defaultLocale = new Locale(BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0], BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                    }
                    if (defaultLocale != null) {
                        defaultLocaleLanguage = defaultLocale.getDisplayLanguage();
                    }
                }
                String changeLangCurreText;
                // For example, "English" with "USD" gives "English, USD | " followed by the
                // localized change text.
                changeLangCurreText = AppUtils.capitalize(defaultLocaleLanguage) + ", " + currCode + " | " + getString(StringIds.multi_currency_text_change);
                currencyTv.setText(changeLangCurreText);
            } else {

                // Without language selection, the label uses the app's own language name with the
                // same currency suffix.
                String languageAndCurrencyChangeText = AppUtils.formatLanguageName(AppUtils.getLanguageName(this)) + ", " + currCode + " | " + getString(StringIds.multi_currency_text_change);
                currencyTv.setText(languageAndCurrencyChangeText);

            }
            currencyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent currencyIntent = new Intent(Theme5MainActivity.this, CommonChooseLanguageAndCurrencyActivity.class);
                    // The result comes back to onActivityResult under request code 900.
                    startActivityForResult(currencyIntent, 900);
                }
            });
        } else {
            // With no language or currency option enabled, the selector text is hidden and gets no
            // click listener.
            currencyTv.setVisibility(View.GONE);
        }
    }


    public void closeDrawerIfOpen() {
        // isDrawerVisible is also true while the drawer is partly slid out; the null check lets
        // this run before onCreate has assigned drawerLayout.
        if (drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * position must be a valid index into menuItems. A MenuItem is only handled while it is
     * valid (RealmObject.isValid); among MenuEntry objects only LOGOUT_MENU is opened, and anything else is ignored.
     */
    public void selectMenuItem(int position) {
        if (menuItems.get(position) instanceof MenuItem) {
            if (RealmObject.isValid((MenuItem) menuItems.get(position))) {
                handleMenuItem((MenuItem) menuItems.get(position));
                // The list scrolls after handling so the newly highlighted row comes into view.
                menuList.smoothScrollToPosition(position);
            }
        }else if(menuItems.get(position) instanceof MenuEntry && (((MenuEntry) menuItems.get(position)).type.equals("LOGOUT_MENU"))){
            openMenuItem(menuItems.get(position), null, false, null);
        }
    }

    public final void handleMenuItem(MenuItem menuItem) {
        // Only items with a title are reported to analytics.
        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            AnalyticsTracker.getInstance().trackMenuItemViewed(menuItem);
        }
        String type = menuItem.getType();

        // Every type except GROUP is opened here, before the highlight logic below. BASKET, SEARCH
        // and SHOPNEY_MESSAGE, and MY_ACCOUNT or MY_ORDER when logged out, open without changing
        // the highlight or title.
        if (!type.equals("GROUP")) {
            closeDrawerIfOpen();
            openMenuItem(menuItem, null, false,null);
        }

        // These types highlight their row and show the logo image rather than a title. A top-level
        // item sets selectedId to its menuId and clears the child id. A child clears selectedId
        // and sets selectedChildId to parentId + menuId, for example "p1" and "c7" give "p1c7".
        if (type.equals("SHOWCASE") || type.equals("URL") || type.equals("LOYALTY")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId()+ menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
            }
            titleTv.setVisibility(View.GONE);
            titleImage.setVisibility(View.VISIBLE);

        } else if (!type.equals("BASKET") && !type.equals("SEARCH")
                && !type.equals("MY_ORDER") && !type.equals("MY_ACCOUNT") && !type.equals("GROUP") && !type.equals("SHOPNEY_MESSAGE")) {
            // Any other type highlights its row the same way and shows its title as toolbar text.
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId()+ menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
            }
            titleTv.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
            titleTv.setText(menuItem.getTitle());
        } else if (type.equals("MY_ACCOUNT") && BelritoApplication.instance.isLoggedIn) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId()+ menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
            }
            titleTv.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
            titleTv.setText(menuItem.getTitle());
        } else if (type.equals("MY_ORDER") && BelritoApplication.instance.isLoggedIn) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId()+ menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
            }
            titleTv.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
            titleTv.setText(menuItem.getTitle());
        } else if (type.equals("GROUP")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                if (!menuAdapter.expandedGroups.contains(menuItem.getMenuId())) {
                    menuAdapter.expandedGroups.add(menuItem.getMenuId());
                } else {
                    menuAdapter.expandedGroups.remove(menuItem.getMenuId());
                }
                menuAdapter.notifyDataSetChanged();
            } else {
                titleTv.setText(menuItem.getTitle());
                titleTv.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);
                closeDrawerIfOpen();
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
                openMenuItem(menuItem, null, false,null);
            }
        }
    }


    /**
     * Event bus
     * **/

    //opendrawerevent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OpenDrawerEvent openDrawerEvent) {
        // Opening the drawer also records a menu screen view.
        drawerLayout.openDrawer(GravityCompat.START);
        AnalyticsTracker2.getInstance().trackScreen(this, AnalyticsTracker2.Screen.MENU.toString());
    }

    //menu item click event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MenuSelectEvent menuSelectEvent) {
        // The child highlight is set before handleMenuItem. Types it handles overwrite it, and the
        // others, such as BASKET, keep this preset.
        menuAdapter.selectedId = "";
        menuAdapter.notifyDataSetChanged();
        menuAdapter.selectedChildId = menuSelectEvent.menuItem.getParentId() + menuSelectEvent.menuItem.getMenuId();
        menuAdapter.notifyDataSetChanged();
        handleMenuItem(menuSelectEvent.menuItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PageOpenEvent pageOpenEvent) {
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        // The current title is pushed so onBackPressed can restore it when this page is popped.
        titleStack.add(titleTv.getText().toString());
        titleTv.setText(pageOpenEvent.title);
        isSubPage = pageOpenEvent.isSubPage;
        titleTv.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        // A new back listener is set on each page-open event.
        backButton.setOnClickListener(new BackClickListener(this, 4));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TitleChangeEvent titleEvent) {
        // The title is pushed like a page open, but the buttons stay as they are; the next back
        // press pops this entry.
        titleStack.add(titleTv.getText().toString());
        titleTv.setText(titleEvent.title);
        titleTv.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FirstItemClickEvent firstItemClickEvent) {
        // An empty adapter would make getView(0, ...) fail, so such events are ignored.
        if (menuList.getAdapter().getCount() == 0) {
            return;
        }
        // The base-class click delay is zeroed only for this tap and then set to 320, not back to
        // whatever value it held before.
        ThemeBaseActivity.menuClickDelay = 0;
        menuList.performItemClick(menuList.getAdapter().getView(0, null, null), 0, menuList.getAdapter().getItemId(0));
        ThemeBaseActivity.menuClickDelay = 320;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReloadMenuEvent reloadMenuEvent) {
        // Unlike onResume, the adapter gets the new items even when the reload leaves the list
        // empty.
        loadMenuItems(null);
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
        BelritoApplication.instance.menuNeedsRefresh = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDrawerEvent event) {
        closeDrawerIfOpen();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event) {
        // Reuses the cart button's own listener, so this event acts exactly like a tap on it.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DummyEvent dummyEvent) {
        Objects.requireNonNull(dummyEvent);
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRequestEvent reloadRequestEvent) {
        // Re-posted as ReloadMenuEvent so the reload runs through the main-thread handler above.
        EventBus.getDefault().post(new ReloadMenuEvent());
    }
    
}
