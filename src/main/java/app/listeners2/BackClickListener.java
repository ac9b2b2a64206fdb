package app.listeners2;

import android.view.View;

import com.belrito.theme5.activity.Theme5MainActivity;

/**
 * The toolbar's back button of the drawer home (kind 4): the same as the system back, which closes the
 * drawer or goes back one page.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Theme5MainActivity) target).onBackPressed();
    }
}
