package app.listeners2

import analytics2.AppUtils
import android.text.TextUtils
import app.shopify.QueryFormat
import app.shopify.QueryResultHandler
import app.shopify.ValueCallback2
import com.android.volley.Response
import com.belrito.BelritoApplication
import com.belrito.base.activity.AddressFailureRunnable
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.uxcam.internals.gu
import storefront.QueryCall
import kiwi.KiwiResultHandler
import storefront.ApiModels as ShopSchema

/**
 * Shared listener for three hooks: a [Response.Listener] result for the
 * product detail page, a [ValueCallback2] result for the address selection
 * and a UXCam [gu.ab_2] hook. The single [holder] keeps whichever target the
 * called hook needs.
 */
class ServiceResultListener(
    private val holder: Any?
) : Response.Listener<String?>, ValueCallback2, gu.ab_2 {

    /** Stores the chosen address and queries the node of [CommonChooseAdressActivity], or handles the failure. */
    override fun onResult(success: Boolean, vararg results: Any?) {
        // holder must be a CommonChooseAdressActivity here; any other holder fails the cast before
        // results are read.
        val activity = holder as CommonChooseAdressActivity

        if (success && results != null) {
            // results must be non-empty with a non-null first element: the value is stored on the
            // activity and the application first, and address!!.id then throws on null.
            val address = results[0] as ShopSchema.Address?
            activity.selectedAddress = address
            BelritoApplication.instance.selectedAddress = address
            activity.selectedAddressId = address!!.id
            val checkoutId = activity.checkoutId
            val callback = MultiTargetCallback(activity, 0)
            val fragments = AppUtils.getQueryFragments()
            val builder = StringBuilder("query")
            for (fragment in fragments) {
                // Fragments are handled before " {" is appended, so anything they add to builder
                // comes ahead of the query body.
                builder.append(" ").append(fragment)
            }
            builder.append(" {")
            val query = ShopSchema.GraphQuery(builder)
            query.node(checkoutId, QueryFormat.INSTANCE)
            // Appended only after query.node, so the closing brace follows whatever that call
            // contributed.
            builder.append('}')
            val call = BelritoApplication.instance.getQueryClient().createCall(query)
            (call as QueryCall).enqueue(QueryResultHandler(query, callback, 1))
        } else {
            val source = activity.source
            // Only the exact source "MY_ACCOUNT" takes the UI-thread failure path; a null or any
            // other source calls handleFailure directly.
            if (source != null && source.equals("MY_ACCOUNT")) {
                activity.runOnUiThread(AddressFailureRunnable(activity))
            } else {
                activity.handleFailure()
            }
        }
    }

    /** Tells the kiwi callback of [BaseProductDetailActivity] whether the response was non-empty. */
    override fun onResponse(response: String?) {
        // holder must be a KiwiCallback that is also a KiwiResultHandler, and response must be a
        // String or null.
        val kiwiCallback = holder as BaseProductDetailActivity.KiwiCallback
        val body = response as String?

        if (!TextUtils.isEmpty(body)) {
            (kiwiCallback as KiwiResultHandler).onResult(true)
        } else {
            (kiwiCallback as KiwiResultHandler).onResult(false)
        }
    }

    /** Hands the string and the held list to UXCam. */
    override fun a(s: String?) {
        // The cast is unchecked, so holder may be null or a list, and its element types are not
        // verified here.
        gu.a(holder as MutableList<String>?, s)
    }
}
