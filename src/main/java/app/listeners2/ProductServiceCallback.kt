/*
 * Adapts a ValueCallback2 result to the UI thread. Each result posts a ServiceFlagRunnable
 * carrying the success flag, both completion flags and the page listener.
 */
package app.listeners2

import com.belrito.base.activity.BaseProductDetailActivity
import analytics2.BooleanListener
import refs.CompletionFlag
import app.shopify.ValueCallback2

/**
 * Forwards service result callbacks onto the Activity UI thread.
 */
class ProductServiceCallback(
    val activity: BaseProductDetailActivity,
    val idService: CompletionFlag,
    val handleService: CompletionFlag,
    val pageServices: BooleanListener,
) : ValueCallback2 {

    override fun onResult(succeeded: Boolean, vararg args: Any?) {
        // Only succeeded is forwarded; any extra args are dropped.
        activity.runOnUiThread(ServiceFlagRunnable(succeeded, idService, handleService, pageServices))
    }
}
