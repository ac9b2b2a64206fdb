package navigation;

import android.app.Activity;
import android.view.View;

/**
 * The back icon of a screen opened from the account or the order review: goes back.
 */
public final class BackNavClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackNavClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).onBackPressed();
    }
}
