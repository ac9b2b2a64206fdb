/*
 * Fills in a Bugsnag event for a failed request. It sets severity to WARNING, builds the context
 * from the endpoint and the event summary, and adds a "Request Detail" metadata tab. That tab
 * holds the channel, the endpoint, the request, the response as Gson JSON and, when non-empty, the
 * request id. Returning true keeps the event so it is sent.
 */
package app.shopify

import android.text.TextUtils
import com.bugsnag.android.Severity
import com.bugsnag.android.Event
import com.google.gson.Gson
import com.bugsnag.android.OnErrorCallback

class RequestDetailCallback(
    val endpoint: String,
    section: String?,
    val channel: String?,
    val request: Any,
    val gson: Gson,
    val response: Any?,
    val requestId: String?
) : OnErrorCallback {
    override fun onError(event: Event): Boolean {
        val severity: Severity? = Severity.WARNING
        if (severity != null) {
            val eventData = event.impl
            eventData.severityState.severity = severity
        } else {
            event.logNull("severity")
        }
        event.impl.context = "$endpoint ${event.impl.summary}"
        event.addMetadata("Request Detail", "Channel", channel)
        event.addMetadata("Request Detail", "Endpoint", endpoint)
        if (request is String) {
            event.addMetadata("Request Detail", "Request", request)
        } else {
            // Requests that are not strings are recorded through their toString.
            event.addMetadata("Request Detail", "Request", request.toString())
        }
        event.addMetadata("Request Detail", "Response", gson.toJson(response))
        if (!TextUtils.isEmpty(requestId)) {
            event.addMetadata("Request Detail", "RequestID", requestId)
        }
        return true
    }
}
