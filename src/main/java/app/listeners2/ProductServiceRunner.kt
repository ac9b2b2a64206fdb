/*
 * Adapts a ValueCallback2 to the UI thread. Each result, success or not, posts a
 * ServiceCallCompleteRunnable with the shared call counter, both completion flags and the page
 * listener. The runnable gets no outcome.
 */
package app.listeners2

import com.belrito.base.activity.BaseProductDetailActivity
import analytics2.BooleanListener
import refs.CallCounter
import refs.CompletionFlag
import app.shopify.ValueCallback2

/**
 * Forwards service call counters onto the activity's UI thread.
 */
class ProductServiceRunner(
    val activity: BaseProductDetailActivity,
    val serviceCallCount: CallCounter,
    val handleServiceComplete: CompletionFlag,
    val idServiceComplete: CompletionFlag,
    val pageServicesOnComplete: BooleanListener,
) : ValueCallback2 {

    override fun onResult(succeeded: Boolean, vararg args: Any?) {
        // Neither succeeded nor args reaches the runnable, so a failed call is posted the same way
        // as a successful one.
        activity.runOnUiThread(
            ServiceCallCompleteRunnable(
                serviceCallCount,
                handleServiceComplete,
                idServiceComplete,
                pageServicesOnComplete,
            )
        )
    }
}
