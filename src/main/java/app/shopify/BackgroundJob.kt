/*
 * Runs one of three jobs as a Runnable, chosen by mode, and casts its three untyped fields to what
 * that job needs. Mode 0 turns a checkout-create response into a callback result, mode 1 does the
 * same for a customer-association response, and any other mode stores newly fetched gatekeeper
 * data. On success the first two modes replace the app's checkout through
 * BelritoApplication.instance.updateCheckout before calling onResult(true).
 */
package app.shopify

import android.content.Context
import com.belrito.BelritoApplication
import analytics2.AnalyticsTracker2
import analytics2.AppUtils
import com.facebook.internal.FetchedAppGateKeepersManager
import storefront.ApiModels.ApiRequest
import storefront.ApiModels.Checkout
import storefront.ApiModels.CheckoutData
import storefront.ApiModels.UserError
import storefront.ApiResponse
import com.shopify.graphql.support.Error as CheckoutItem
import app.shopify.ResultCallback as CompletionCallback

/**
 * In modes 0 and 1 the fields hold an ApiResponse, an ApiRequest and a ResultCallback; otherwise
 * they hold an app id String, a Context and a preferences key String. Fields that do not match the
 * mode throw ClassCastException in run.
 */
class BackgroundJob(
        val result: Any?,
        val request: Any?,
        val callback: Any?,
        val mode: Int,
    ) : Runnable {
        /**
         * Always selects mode 1; mode 0 and the gatekeeper mode are reachable only through the
         * primary constructor.
         */
        constructor(response: ApiResponse, callback: CompletionCallback, request: ApiRequest) : this(response, request, callback, 1)

        override fun run() {
            when (mode) {
                0 -> {
                    val response = result as ApiResponse
                    val request = this.request as ApiRequest
                    val callback = this.callback as CompletionCallback
                    when {
                        response is ApiResponse.ResponseBody -> {
                            try {
                                // Every failure path in mode 0 reports before calling
                                // onResult(false). GraphQL errors take precedence over user
                                // errors, and only the first error's message is passed on.
                                if (response.result.hasErrors) {
                                    RequestErrorReporter.reportFailure(request, response, "Shopify", "createCheckout", null)
                                    callback.onResult(false, (response.result.errors[0] as CheckoutItem).message())
                                } else {
                                    // A non-empty checkoutUserErrors list means the create was
                                    // rejected; the first user error's message goes to the
                                    // callback with the prefix "UE ".
                                    if (!((response.result.data as CheckoutData).createResult<storefront.ApiModels.CheckoutUpdatePayload>()["checkoutUserErrors"] as List<*>).isEmpty()) {
                                        RequestErrorReporter.reportFailure(request, response, "Shopify", "createCheckout", null)
                                        val errors: List<*> = (response.result.data as CheckoutData).createResult<storefront.ApiModels.CheckoutUpdatePayload>()["checkoutUserErrors"] as List<*>
                                        callback.onResult(false, "UE ${(errors[0] as UserError).message()}")
                                    } else {
                                        // updateCheckout is called even with a null checkout,
                                        // before the !! below throws. Any tracking failure also
                                        // comes after the update, while the callback then receives
                                        // false from the catch.
                                        val checkout = (response.result.data as CheckoutData).createResult<storefront.ApiModels.CheckoutUpdatePayload>()["checkout"] as Checkout?
                                        BelritoApplication.instance.updateCheckout(checkout)
                                        // checkout!! throws when the response has no checkout. The
                                        // catch below turns that into a reported failure and
                                        // onResult(false).
                                        AnalyticsTracker2.get().trackOrder(AppUtils.formatId(checkout!!.getId()), checkout.lineItems().items().size, checkout.shippingAddress()?.country(), AppUtils.formatProvince(checkout.shippingAddress()?.province()))
                                        callback.onResult(true)
                                    }
                                }
                            } catch (exception: Exception) {
                                RequestErrorReporter.reportFailure(request, exception.message, "Shopify", "createCheckout", null)
                                callback.onResult(false, exception.message)
                            }
                        }
                        else -> {
                            val errorResponse = response as ApiResponse.ApiFailure
                            RequestErrorReporter.reportFailure(request, response, "Shopify", "createCheckout", null)
                            callback.onResult(false, errorResponse.error.message)
                        }
                    }
                }
                1 -> {
                    val response = result as ApiResponse
                    val callback = this.callback as CompletionCallback
                    val request = this.request as ApiRequest
                    if (response is ApiResponse.ResponseBody) {
                        val data = response.result.data
                        // Success needs the data, the associate payload and its checkout all to be
                        // non-null. A body missing any of them gives onResult(false) without a
                        // report; only responses that are not a body are reported.
                        if (data != null && (data as CheckoutData).associateResult<storefront.ApiModels.CheckoutUpdatePayload>() != null && ((response.result.data as CheckoutData).associateResult<storefront.ApiModels.CheckoutUpdatePayload>()["checkout"] as Checkout?) != null) {
                            BelritoApplication.instance.updateCheckout((response.result.data as CheckoutData).associateResult<storefront.ApiModels.CheckoutUpdatePayload>()["checkout"] as Checkout?)
                            callback.onResult(true)
                        } else {
                            callback.onResult(false)
                        }
                    } else {
                        RequestErrorReporter.reportFailure(request, response, "Shopify", "checkoutCustomerAssociateV2", null)
                        callback.onResult(false)
                    }
                }
                else -> {
                    val appId = result as String
                    val context = request as Context
                    val gateKeepersKey = callback as String
                    // A result of length zero leaves the saved data, the preferences and the
                    // timestamp unchanged.
                    val response = FetchedAppGateKeepersManager.fetch()
                    if (response.length() != 0) {
                        FetchedAppGateKeepersManager.save(appId, response)
                        // The string form of the result is written under the key passed in
                        // callback; apply writes asynchronously.
                        context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", Context.MODE_PRIVATE).edit()
                            .putString(gateKeepersKey, response.toString()).apply()
                        FetchedAppGateKeepersManager.timestamp = System.currentTimeMillis()
                    }
                    // These run on every path, so loading is cleared even after an empty fetch.
                    FetchedAppGateKeepersManager.reset()
                    FetchedAppGateKeepersManager.loading.set(false)
                }
            }
        }
    }
