package app.shopify

import android.text.TextUtils
import com.bugsnag.android.Severity
import com.bugsnag.android.c_2
import com.google.gson.Gson
import reporting.ErrorCallback

class RequestDetailCallback(
    val endpoint: String,
    section: String?,
    val channel: String?,
    val request: Any,
    val gson: Gson,
    val response: Any?,
    val requestId: String?
) : ErrorCallback {
    /**
     * Always returns true. Sets WARNING severity and attaches channel, endpoint, request, response
     * and, when present, the request id under "Request Detail".
     */
    override fun onError(event: c_2): Boolean {
        val severity: Severity? = Severity.WARNING
        if (severity != null) {
            val eventData = event.a
            eventData.severityState.severity = severity
        } else {
            event.b("severity")
        }
        // The context is the endpoint, a space, then the event's existing summary.
        event.a.context = "$endpoint ${event.a.summary}"
        event.a("Request Detail", "Channel", channel)
        event.a("Request Detail", "Endpoint", endpoint)
        // A String request is stored unchanged, and any other request goes through toString(). The
        // response is serialized with gson instead.
        if (request is String) {
            event.a("Request Detail", "Request", request)
        } else {
            event.a("Request Detail", "Request", request.toString())
        }
        event.a("Request Detail", "Response", gson.toJson(response))
        // RequestID is added only when requestId is neither null nor empty.
        if (!TextUtils.isEmpty(requestId)) {
            event.a("Request Detail", "RequestID", requestId)
        }
        return true
    }
}
