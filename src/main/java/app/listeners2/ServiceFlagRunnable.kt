package app.listeners2

import analytics2.BooleanListener
import refs.CompletionFlag

/**
 * Handles a service's completion result: when the service succeeded, the
 * id completion flag is set and the page-services listener fires if the
 * handle service has also completed.
 */
class ServiceFlagRunnable(
    private val succeeded: Boolean,
    private val idComplete: CompletionFlag,
    private val handleComplete: CompletionFlag,
    private val pageServicesOnComplete: BooleanListener
) : Runnable {

    override fun run() {
        // A failed service leaves idComplete unset, so the listener never fires from this path.
        if (succeeded) {
            idComplete.value = true

            // Like ServiceCallCompleteRunnable, whichever completion flag is set last triggers the
            // listener.
            if (handleComplete.value) {
                pageServicesOnComplete.onResult(true)
            }
        }
    }
}
