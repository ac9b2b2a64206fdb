package app.listeners2

import analytics2.AppUtils
import android.app.AlertDialog
import android.content.Intent
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import org.greenrobot.eventbus.EventBus as EventDispatcher
import events.BasketChangedEvent

/**
 * Dismisses the dialog, then either adds the product to the basket and opens
 * the basket screen, or hands the choice back to the activity.
 */
class BasketRedirectRunnable(
    private val dialog: AlertDialog,
    private val addToBasket: Boolean,
    private val productId: String?,
    private val activity: BaseProductDetailActivity,
    private val variantId: String?,
    private val quantity: Int
) : Runnable {

    override fun run() {
        dialog.dismiss()

        if (addToBasket) {
            // Adds the chosen variant (or one built from productId when none is chosen) in the
            // chosen quantity.
            BelritoApplication.instance.addToBasket(
                if (variantId.isNullOrEmpty()) AppUtils.toBasketVariant(productId) else variantId,
                maxOf(1, quantity)
            )
            // Posted after the add and before the basket screen is started.
            EventDispatcher
                .getDefault()
                .post(BasketChangedEvent())
            val basketClass = AppUtils.getActivityClass("basket", false)
            activity.startActivity(
                Intent(
                    activity.getContext(),
                    basketClass
                )
            )
        } else {
            activity.processBasketAction(variantId, productId, quantity)
        }
    }
}
