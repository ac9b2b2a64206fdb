package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import analytics2.AppSettings;
import app.model.CategoryModel;
import io.realm.Realm;

/**
 * The product list screen of a collection, opened from links, menus and web pages: a bar with the back button and
 * the title, and theme 5's product list (Theme5CategoryFragment) given the screen's extras. Extras: categoryId (or
 * blogId), title (or blogName), sortKey, from.
 */
public class CommonCategoryActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        Bundle extras = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (extras.getString("categoryId") == null && extras.getString("blogId") != null) {
            extras.putString("categoryId", extras.getString("blogId"));
        }
        String title = extras.getString("title", extras.getString("blogName"));
        if (TextUtils.isEmpty(title)) {
            Realm realm = Realm.getDefaultInstance();
            CategoryModel category = AppSettings.findCategory(realm, extras.getString("categoryId"));
            title = category != null ? category.getTitle() : null;
            realm.close();
        }
        ((TextView) findViewById(R.id.categoryTitleTv)).setText(title);
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            Theme5CategoryFragment fragment = new Theme5CategoryFragment();
            fragment.setArguments(extras);
            replaceFragment(R.id.categoryContainer, this, fragment, Theme5CategoryFragment.TAG, null);
        }
    }
}
