/*
 * Restarts the app at its splash activity from the application context, as a single shared
 * instance.
 */
package app.ui.callbacks;

import android.content.ComponentName;
import android.content.Intent;

import com.belrito.BelritoApplication;

/** After the deleted account's message: the app starts again from its launcher, signed out. */
public final class ProfileDeletionDismiss implements Runnable {
    public static final ProfileDeletionDismiss INSTANCE = new ProfileDeletionDismiss();

    private ProfileDeletionDismiss() {
    }

    @Override
    public void run() {
        BelritoApplication app = BelritoApplication.instance;
        // The activity is named by a string, so renaming that class breaks this only at run time.
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), "com.belrito.SplashActivity"));
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK
        // removes the task's existing activities, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
