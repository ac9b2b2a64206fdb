package app.listeners2;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * Ends a plain login (no "from" and no chat to open) once the customer's profile was asked for: the
 * login itself has succeeded, so the screen closes with RESULT_OK for whoever opened it, whether the
 * profile came (success) or not. kind 0 is the only kind.
 */
public final class LoginResultRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean success;
    public final int kind;

    public LoginResultRunnable(CommonLoginActivity activity, boolean success, int kind) {
        this.activity = activity;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
