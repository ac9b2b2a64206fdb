package com.belrito.base.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics2.AppSettings;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import io.realm.RealmObject;
import model.MenuItem;
import res.ViewIds;

/**
 * Base of the tab-bar home screen: the home of {@link ThemeBaseActivity} under the names the tab-bar screen
 * uses, plus the toolbar logo and the list of tabs.
 */
public class BaseTabbarActivity extends ThemeBaseActivity {

    public BelritoTextView titleView;
    public ImageView companyLogo;
    /** True while the page of the MORE_TAB tab is the root page, so its title stays when going back to it. */
    public boolean moreMenuOpen;

    public Context getAppContext() {
        return getContext();
    }

    public void navigateTo(Object item, Object child, boolean isTab, Short animation) {
        openMenuItem(item, child, isTab, animation);
    }

    /** Shows the shop logo from the stored settings in the toolbar. */
    public void initMenu() {
        ImageView logoImage = findViewById(ViewIds.company_image);
        Realm realm = Realm.getDefaultInstance();
        String logoUrl;
        try {
            logoUrl = AppSettings.getSettings(realm).getLogoUrl();
        } finally {
            realm.close();
        }
        if (logoImage != null && !TextUtils.isEmpty(logoUrl)) {
            DrawableTypeRequest<String> request = Glide.with(this).load(logoUrl);
            request.into(logoImage);
        }
    }

    /** Keeps the rows that can be tabs: the stored menu items (the drawer's log-out row is no tab). */
    public void initTabs() {
        ArrayList<Object> tabs = new ArrayList<>();
        for (Object item : menuItems) {
            if (item instanceof MenuItem && RealmObject.isValid((MenuItem) item)) {
                tabs.add(item);
            }
        }
        menuItems = tabs;
    }
}
