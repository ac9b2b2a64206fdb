package app.listeners2

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.activity.BaseProductDetailActivity
import analytics2.BooleanListener

/**
 * Forwards the result together with the dialog and uri onto the UI thread.
 */
class DialogUriCallback(
    val activity: BaseProductDetailActivity,
    val dialog: AlertDialog?,
    val url: String?,
    val uri: Uri,
) : BooleanListener {

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread, and otherwise queues
     * it.
     */
    override fun onResult(succeeded: Boolean) {
        activity.runOnUiThread(
            DialogRunnable(
                dialog,
                succeeded,
                url,
                activity,
                uri,
                0,
            )
        )
    }
}
