package listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import analytics2.AppUtils;

/**
 * The toolbar's chat button of the tab-bar home (kind 4): the same toolbar action as the drawer home's.
 */
public final class ChatButtonListener implements View.OnClickListener {
    public final Theme5MainTabbarActivity activity;
    public final int kind;

    public ChatButtonListener(Theme5MainTabbarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppUtils.handleToolbarClick(activity);
    }
}
