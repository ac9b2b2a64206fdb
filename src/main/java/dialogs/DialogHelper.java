package dialogs;

import android.app.Dialog;
import android.os.Handler;

import handlers.HandlerProvider;

/**
 * Dismisses a dialog and returns the main-thread Handler for what follows it.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static Handler dismiss(Dialog dialog) {
        return HandlerProvider.handlerFor(dialog);
    }
}
