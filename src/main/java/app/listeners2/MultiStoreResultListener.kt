package app.listeners2

import app.shopify.ResultCallback
import com.belrito.base.activity.CommonMultiStoreListActivity

/**
 * Result-callback listener that re-dispatches a [CommonMultiStoreListActivity]'s
 * loaded stores onto the main thread before handing them to the activity.
 */
class MultiStoreResultListener(
    private val activity: CommonMultiStoreListActivity
) : ResultCallback {

    override fun onResult(success: Boolean, results: Array<out Any?>?) {
        // The adapter is updated only inside runOnUiThread, whatever thread calls onResult.
        activity.runOnUiThread(ResultDispatchRunnable(success, results, activity))
    }
}
