/*
 * Opens the orders section from a menu item. Guests go to the login screen with "from" set to
 * "order" and the menu id as extras. Logged-in users get an order fragment from AppUtils placed
 * into R.id.container through replaceFragment, along with the transition type.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Objects;

import base.R;
import model.MenuItem;
import analytics2.AppUtils;

public final class OrderMenuOpenRunnable implements Runnable {

    public final ThemeBaseActivity activity;

    public final boolean passMenuId;

    public final MenuItem menuItem;

    public final Context context;

    public final Short transitionType;

    public OrderMenuOpenRunnable(ThemeBaseActivity activity, boolean passMenuId, MenuItem menuItem, Context context, Short transitionType) {
        this.activity = activity;
        this.passMenuId = passMenuId;
        this.menuItem = menuItem;
        this.context = context;
        this.transitionType = transitionType;
    }

    @Override
    public final void run() {
        BaseFragment baseFragment;
        ThemeBaseActivity themeBaseActivity = this.activity;
        boolean passMenuId = this.passMenuId;
        MenuItem menuItem = this.menuItem;
        Context context = this.context;
        Short transitionType = this.transitionType;
        int requestCode = ThemeBaseActivity.REQUEST_CODE;
        Objects.requireNonNull(themeBaseActivity);
        // The menu id reaches replaceFragment only when passMenuId is true; the login intent
        // always reads it, so menuItem must be non-null in both cases.
        String menuId = passMenuId ? menuItem.getId() : null;
        // Orders need a logged-in user; otherwise go to login first
        if (!BelritoApplication.instance.isLoggedIn) {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("from", "order");
            intent.putExtra("menuId", menuItem.getId());
            themeBaseActivity.startActivity(intent);
            return;
        }
        // The fragment is created by type "order" with a false flag and no extra argument, then
        // shown with the given transition.
        baseFragment = AppUtils.createFragmentByType("order", false, themeBaseActivity, null);
        themeBaseActivity.replaceFragment(R.id.container, themeBaseActivity, baseFragment, menuId, transitionType);
    }
}
