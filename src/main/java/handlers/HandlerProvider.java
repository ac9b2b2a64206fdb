package handlers;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a dialog and gives the main-thread Handler on which its button's follow-up is posted.
 */
public final class HandlerProvider {

    private HandlerProvider() {
    }

    public static Handler handlerFor(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        return new Handler(Looper.getMainLooper());
    }

    public static Handler getHandler(Dialog dialog) {
        return handlerFor(dialog);
    }
}
