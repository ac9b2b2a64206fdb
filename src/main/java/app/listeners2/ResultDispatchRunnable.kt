/*
 * The two public constructors fix kind at 0 or 1 and take their arguments in different orders. run
 * casts target according to kind. On success, kind 0 reads the current user from Realm, sends an
 * ADDRESS_DELETED checkout event, may send a user event and then reloads the addresses. On failure
 * it restores the screen and shows a warning. Kind 1 replaces the store list of the adapter.
 */
package app.listeners2

import analytics2.AnalyticsTracker
import analytics2.AnalyticsTracker2
import analytics2.AppSettings
import analytics2.AppUtils
import analytics2.BasketDialogHelper
import android.text.TextUtils
import android.view.View
import app.variant.StringRes
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import com.shopify.graphql.support.ID as AddressInput
import io.swagger.client.model.MultiStoreDto
import model.CheckoutEvent
import java.util.Locale

/**
 * Runs a result on the UI thread.
 *
 * [kind] 0 handles an address deletion result for
 * [CommonChooseAdressActivity.AddressAdapter]; any other kind updates the
 * store list of [CommonMultiStoreListActivity]. [target], [success] and
 * [results] hold the captured state.
 */
class ResultDispatchRunnable private constructor(
    private val kind: Int,
    private val target: Any?,
    private val success: Boolean,
    private val results: Array<out Any?>?
) : Runnable {

    /** Address deletion result for the address list. */
    constructor(
        target: CommonChooseAdressActivity.AddressAdapter,
        success: Boolean,
        results: Array<out Any?>?
    ) : this(0, target, success, results)

    /** Multi-store data dispatch from [MultiStoreResultListener]. */
    constructor(
        success: Boolean,
        results: Array<out Any?>?,
        target: CommonMultiStoreListActivity
    ) : this(1, target, success, results)

    override fun run() {
        when (kind) {
            0 -> {
                val adapterSelf = target as CommonChooseAdressActivity.AddressAdapter
                // A success flag with null results still takes the failure branch.
                if (success && results != null) {
                    // The instance is closed by hand once the id string is built, before any
                    // tracking call.
                    val realm = io.realm.Realm.getDefaultInstance()
                    val userOnlineInfo =
                        AppSettings.getCurrentUser(realm)
                    // Despite its name, this holds the parsed customer id of the current user. It
                    // is empty when there is no user or no customer id, which skips
                    // trackUserEvent.
                    val deletedAddressId =
                        if (userOnlineInfo != null && !TextUtils.isEmpty(userOnlineInfo.getCustomerId())) {
                            "${AppUtils.parseId(AddressInput(userOnlineInfo.getCustomerId()))}"
                        } else {
                            ""
                        }

                    realm.close()

                    AnalyticsTracker.getInstance()
                    val tracker = AnalyticsTracker2.getInstance()
                    // The tracker's checkoutEvent object has all four fields overwritten before it
                    // is sent.
                    val event = tracker.checkoutEvent
                    val eventType = CheckoutEvent.Type.ADDRESS_DELETED
                    event.action = eventType.toString()
                    event.category = CheckoutEvent.Category.CHECKOUT.toString()
                    event.platform = "ANDROID"
                    event.extra = null
                    tracker.sendEvent(event)
                    if (!TextUtils.isEmpty(deletedAddressId)) {
                        AnalyticsTracker2.getInstance().trackUserEvent(
                            deletedAddressId,
                            eventType.toString()
                        )
                    }
                    // The addresses are reloaded only after the tracking calls.
                    adapterSelf.activity.reloadAddresses()
                } else {
                    // The failure path re-enables the action button and hides the loading view
                    // before the alert is shown.
                    adapterSelf.activity.actionButton.setEnabled(true)
                    adapterSelf.activity.loadingView.setVisibility(View.GONE)
                    // Example: results ["Address in use"] shows that text. Null results, an empty
                    // array or a null first element show the localized generic error.
                    val message =
                        if (results != null && results.size > 0 && results[0] != null) {
                            results[0]
                        } else {
                            adapterSelf.activity.getString(StringRes.ann_error_has_occured)
                        }
                    BasketDialogHelper(adapterSelf.activity).showWarningAlert(
                        message.toString(),
                        adapterSelf.activity.getString(StringRes.button_title_ok).uppercase(Locale.getDefault()),
                        null,
                        false
                    )
                }
            }
            else -> {
                val activity = target as CommonMultiStoreListActivity
                // The size check guards results[0]. A failure or an empty result leaves the
                // current list untouched.
                if (success && results != null && results.size != 0) {
                    val adapter: CommonMultiStoreListAdapter = activity.adapter
                    @Suppress("UNCHECKED_CAST")
                    val loadedStores = results[0] as List<MultiStoreDto>
                    adapter.stores = loadedStores
                    // The whole list is redrawn, because the adapter's store list is replaced
                    // rather than edited.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
