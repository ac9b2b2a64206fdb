/*
 * Reads the "from" extra to choose one of three fragments and a matching title string, then shows
 * them under a header whose back arrow acts like the back key. The fragment goes into the
 * container only on a fresh start.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.belrito.base.fragment.CommonOrderFragment;

/**
 * The page of one account row ("from" is the row's type): the orders, the notifications, or (TYPE_PROFILE and
 * any other) the profile form.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {

    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile_detail);
        from = getIntent().getStringExtra("from");
        findViewById(R.id.profileDetailBackIv).setOnClickListener(view -> onBackPressed());
        Fragment fragment;
        int title;
        // The literal is on the left, so a null "from" (no extra) fails both checks and falls
        // through to the profile form.
        if ("TYPE_ORDER".equals(from)) {
            fragment = new CommonOrderFragment();
            title = R.string.profile_row_orders;
        } else if ("TYPE_NOTIFICATION".equals(from)) {
            fragment = new CommonNotificationFragment();
            title = R.string.profile_row_notifications;
        } else {
            fragment = new CommonEditProfileFragment();
            title = R.string.profile_row_profile;
        }
        ((TextView) findViewById(R.id.profileDetailTitleTv)).setText(title);
        // After recreation the fragment manager restores the fragment already in the container.
        // Replacing it would discard that instance, so the fragment built above goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.profileDetailContainer, fragment).commit();
        }
    }
}
