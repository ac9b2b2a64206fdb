package listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5MainTabbarActivity;

/**
 * The toolbar's back button of the tab-bar home (kind 5): the same as the system back, one page back.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final Theme5MainTabbarActivity activity;
    public final int kind;

    public BackButtonListener(Theme5MainTabbarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
