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
            // This always adds quantity 1 built from productId; quantity and variantId are used
            // only by processBasketAction.
            BelritoApplication.instance.addToBasket(
                AppUtils.toBasketVariant(productId),
                1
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
