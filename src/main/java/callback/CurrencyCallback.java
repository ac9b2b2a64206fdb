package callback;

import android.app.Activity;
import android.app.AlertDialog;

import analytics2.AppUtils;
import analytics2.BooleanListener;

/**
 * Hears when the rate of the newly chosen currency has been fetched (ShopManager.fetchCurrencyRate); on the UI
 * thread the loading dialog closes and the app restarts, so that every price is shown in the new currency.
 */
public final class CurrencyCallback implements BooleanListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public CurrencyCallback(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!activity.isFinishing()) {
                    AppUtils.restartApp(activity);
                }
            }
        });
    }
}
