/*
 * Runs a wrapped action and then records the "notificationPermission" preference as false.
 */
package analytics2;

import com.belrito.BelritoApplication;

public class ClearNotificationPermissionRunnable implements Runnable {

    public final Runnable action;

    public ClearNotificationPermissionRunnable(BasketDialogHelper owner, Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
        // commit writes synchronously, so the flag is stored before run returns.
        BelritoApplication.instance.preferences.edit().putBoolean("notificationPermission", false).commit();
    }
}
