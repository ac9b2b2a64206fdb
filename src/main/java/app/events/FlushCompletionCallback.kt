/*
 * Serves as the completion callback for a flush's Graph API request, forwarding the response to
 * AppEventsFlusher.handleResponse together with the pair, request, session state and flush
 * statistics captured at construction.
 */
package app.events

import com.facebook.GraphResponse
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.GraphRequest

class FlushCompletionCallback(
        val accessTokenAppId: AccessTokenAppIdPair,
        val postRequest: GraphRequest,
        val appEvents: SessionEventsState,
        val flushState: FlushStatistics
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // Does nothing while the crash shield has flagged AppEventsFlusher, and any throwable is
        // reported to the shield instead of escaping the callback.
        if (CrashShieldHandler.isObjectCrashing(AppEventsFlusher::class.java)) {
            return
        }
        try {
            AppEventsFlusher.handleResponse(
                    accessTokenAppId, postRequest, response, appEvents, flushState)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AppEventsFlusher::class.java)
        }
    }
}
