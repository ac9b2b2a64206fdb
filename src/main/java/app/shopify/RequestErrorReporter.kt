/*
 * Sends a failed request to Bugsnag as an event named after the endpoint, with details filled in
 * by RequestDetailCallback, unless the Gson-serialized response contains one of the listed
 * validation errors.
 */
package app.shopify

import android.text.TextUtils
import com.google.gson.Gson
import com.bugsnag.android.Bugsnag

object RequestErrorReporter {

    @JvmStatic
    fun reportFailure(request: Any, response: Any?, platform: String?, endpoint: String, requestId: String?) {
        val gson = Gson()
        val body = gson.toJson(response)
        // Known customer and discount validation errors are not reported
        val shouldSend = !TextUtils.isEmpty(body) && !body.contains("Phone is invalid") && !body.contains("\"code\":\"BLANK\"") && !body.contains("CUSTOMER_DISABLED") && !body.contains("UNIDENTIFIED_CUSTOMER") && !body.contains("DISCOUNT_NOT_FOUND") && !body.contains("DISCOUNT_ALREADY_APPLIED")
        // Gson writes a null response as the text null, which is not empty and matches no filter,
        // so it is still reported.
        if (!shouldSend) return
        val throwable = Throwable(endpoint)
        val callback = RequestDetailCallback(endpoint, "Request Detail", platform, request, gson, response, requestId)
        Bugsnag.getClient().notify(throwable, callback)
    }
}
