package common;

import android.app.Activity;
import android.view.View;

import analytics2.AppUtils;

/**
 * The chat button of a screen's toolbar (the product page uses kind 3): opens the chat with the shop.
 */
public class FeedbackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public FeedbackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppUtils.handleToolbarClick(activity);
    }
}
