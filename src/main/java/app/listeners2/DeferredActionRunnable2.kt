package app.listeners2

import android.view.View
import analytics2.AppUtils
import analytics2.BasketDialogHelper
import analytics2.CheckoutWebViewClient
import android.widget.BaseAdapter as ItemArrayAdapter
import app.animation.AnimationType
import app.animation.AnimationHelper as ViewAnimator
import app.shop.query.AddressSelectionCallback
import app.tasks.DeferredCallback
import app.ui.callbacks.QuickAddClickListener
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import app.variant.ColorRes

/**
 * Merged Runnable — deferred UI actions; [mode] selects the action.
 * <p> Mode 0: CommonLoginActivity -> shows the progress layout.
 * <p> Mode 1: AddressSelectionCallback -> confirms with "YES".
 * <p> Mode 2: MessageScreenActivity -> shows the no-internet alert.
 * <p> Mode 3: ItemArrayAdapter -> refreshes the list.
 * <p> Mode 4: QuickAddClickListener -> greys out the message layout and fades it out.
 * <p> Mode 5: CheckoutWebViewClient -> finishes the order and shows the success alert.
 */
class DeferredActionRunnable2(
    private val target: Any,
    private val mode: Int,
) : Runnable {
    /**
     * target must be the type that mode expects, or the cast throws when the runnable runs.
     */
    override fun run() {
        when (mode) {
            0 -> {
                (target as CommonLoginActivity).progressLayout.visibility = View.VISIBLE
            }

            1 -> {
                (target as AddressSelectionCallback).onDialogAnswer("YES")
            }

            2 -> {
                val host = target as MessageScreenActivity
                // DeferredTask mode 3 is handed to the alert together with the same activity.
                BasketDialogHelper(host)
                    .showNoInternetAlert(
                        DeferredTask(host, 3),
                        true,
                        null
                    )
            }

            3 -> {
                (target as ItemArrayAdapter).notifyDataSetChanged()
            }

            4 -> {
                val quickAddClickListener = target as QuickAddClickListener
                val productResponse = quickAddClickListener.fragment
                // context!! throws if the fragment has detached by the time this runs.
                productResponse.messageLayout.setBackgroundColor(
                    productResponse.context!!.resources.getColor(
                        ColorRes.base_gray_color
                    )
                )
                val animatorSet = ViewAnimator.with(AnimationType.FadeOut)
                // The fade-out takes 500 ms, starting after the background turns gray.
                animatorSet.duration = 500L
                animatorSet.playOn(quickAddClickListener.fragment.messageLayout)
            }

            else -> {
                val client = target as CheckoutWebViewClient
                // The checkout id and cart are cleared before the success alert appears. loaded is
                // set last, after the alert has been requested.
                AppUtils.setCheckoutId(null)
                BelritoApplication.instance.clearCart()
                BasketDialogHelper(client.activity).showOrderSuccessAlert(
                    DeferredCallback(
                        client, 5
                    )
                )
                client.loaded = true
            }
        }
    }
}
