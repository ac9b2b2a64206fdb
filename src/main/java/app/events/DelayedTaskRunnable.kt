/*
 * Runs one of several deferred actions, picked by taskType, after casting target and payload to
 * the types that branch expects. Type 0 persists a session's events for an access-token/app pair
 * under the crash shield. Type 1 runs a runnable and completes a future with its outcome. Type 2
 * shows shipping charges on a fragment, and any other value passes rich-text data to a result
 * callback.
 */
package app.events

import app.concurrent.FutureCompat
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.shopify.ResultCallback
import com.belrito.base.fragment.CommonShippingFragment
import io.swagger.client.model.PdpRichTextResponseDto

/**
 * The casts in run are unchecked, so callers must pair each taskType with the target and payload
 * types its branch expects; a mismatch throws ClassCastException when the task runs.
 */
class DelayedTaskRunnable(val target: Any, val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val target = target as AccessTokenAppIdPair
                val appEvents = payload as SessionEventsState
                // If the crash shield has flagged AppEventsFlusher, persisting is skipped
                // entirely, and any throwable from it is handed to the shield rather than
                // propagated.
                if (CrashShieldHandler.isObjectCrashing(AppEventsFlusher::class.java)) {
                    return
                }
                try {
                    AppEventStore.persistEvents(target, appEvents)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, AppEventsFlusher::class.java)
                }
            }
            1 -> {
                val h = target as Runnable
                val request = payload as FutureCompat.Base

                // The future gets a null result when the runnable returns normally, or the
                // Exception it threw; an Error is not caught and leaves the future unset.
                try {
                    h.run()
                    (request as FutureCompat.Setter<Void>).outer.set(null)
                } catch (e: Exception) {
                    (request as FutureCompat.Setter<Void>).outer.setException(e)
                }
            }
            2 -> {
                val h = target as CommonShippingFragment
                val shippingCharges = payload as String
                h.showShippingCharges(shippingCharges)
            }
            else -> {
                (target as ResultCallback)
                        .onResult(true, (payload as PdpRichTextResponseDto).data)
            }
        }
    }
}
