package app.listeners2

import analytics2.BooleanListener
import refs.CallCounter
import refs.CompletionFlag
import java.util.concurrent.atomic.AtomicInteger

/**
 * Decrements the pending service call count; once none remain, marks the
 * handle service complete and, if the id service is complete too, notifies
 * the page-services listener.
 */
class ServiceCallCompleteRunnable(
    private val pendingCount: CallCounter,
    private val handleComplete: CompletionFlag,
    private val idComplete: CompletionFlag,
    private val pageServicesOnComplete: BooleanListener
) : Runnable {

    override fun run() {
        // The decrement changes the stored AtomicInteger, and a new AtomicInteger holding the
        // result then replaces it in pendingCount.
        val remaining = AtomicInteger(
            (pendingCount.value as AtomicInteger).decrementAndGet()
        )
        pendingCount.value = remaining

        // "< 1" also treats counts below zero as done. Whichever of this and the id flag is set
        // last fires the listener.
        if (remaining.get() < 1) {
            handleComplete.value = true

            if (idComplete.value) {
                pageServicesOnComplete.onResult(true)
            }
        }
    }
}
