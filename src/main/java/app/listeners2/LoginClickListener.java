/*
 * Routes a click by kind. Kind 0 disables the login button and starts the login on
 * CommonLoginActivity, and any other kind closes the dialog held by a BasketDialogHelper.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

import analytics2.BasketDialogHelper;

/**
 * Click listener whose action is chosen by {@code kind}.
 *
 * Modes:
 *   0          // CommonLoginActivity: starts the login
 *   other      // BasketDialogHelper: dismisses the dialog
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LoginClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // The button is disabled before login() is called, so further taps on it are ignored
            // until other code enables it again.
            case 0: {
                ((CommonLoginActivity) target).loginButton.setEnabled(false);
                CommonLoginActivity activity = (CommonLoginActivity) target;
                activity.login();
                return;
            }
            // The call reaches through the helper's dialog builder, so the builder and its dialog
            // must exist by the time this is clicked.
            default: {
                ((BasketDialogHelper) target).dialogBuilder.dialog.dismiss();
                return;
            }
        }
    }
}
