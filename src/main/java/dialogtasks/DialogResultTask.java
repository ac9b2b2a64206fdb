package dialogtasks;

import androidx.appcompat.app.AlertDialog;

import app.ui.callbacks.DialogCallback;
import model.StateGroup;

/**
 * The state chosen in the shipping form's state dialog (kind 3): written into the state field,
 * and the dialog closes.
 */
public final class DialogResultTask implements Runnable {
    public final DialogCallback callback;
    public final Object[] results;
    public final AlertDialog dialog;
    public final int kind;

    public DialogResultTask(DialogCallback callback, Object[] results, AlertDialog dialog, int kind) {
        this.callback = callback;
        this.results = results;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (results != null && results.length > 0 && results[0] instanceof StateGroup.State) {
            callback.fragment.stateEditText.setText(((StateGroup.State) results[0]).name);
        }
        dialog.dismiss();
    }
}
