/*
 * Listens for a flag result and, for each result, posts a DetailTabUiRunnable to the activity's UI
 * thread with the stored handle, source URL and page index.
 */
package app.listeners2

import analytics2.FlagListener
import com.belrito.base.activity.DetailTabDescriptionActivity

class DetailTabCallback(
    val activity: DetailTabDescriptionActivity,
    val productHandle: String?,
    val sourceUrl: String?,
    val pageIndex: Int,
) : FlagListener {

    override fun onFlagResult(succeeded: Boolean) {
        // The listener can be called off the main thread, so all view work is left to the
        // runnable.
        activity.runOnUiThread(DetailTabUiRunnable(activity, succeeded, productHandle, sourceUrl, pageIndex))
    }
}
