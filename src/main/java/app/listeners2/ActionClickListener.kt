/*
 * Handles a click by casting its two constructor arguments according to mode and then starting a
 * screen. Mode 0 opens a product link's URL in the showcase web screen. Mode 1 hands an order to
 * the order adapter. Every other mode treats the target as a quick action and opens its link with
 * ACTION_VIEW. The casts use `as`, so target and host must have the types the mode expects, or
 * onClick throws ClassCastException.
 */
package app.listeners2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import analytics2.AppUtils
import analytics2.AnalyticsTracker
import storefront.ApiModels
import app.model.ProductLink
import app.model.QuickAction
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonShowcaseUrlActivity
import com.belrito.base.adapter.OrderShopifyAdapter

/**
 * Click listener shared by several screens; [mode] selects the action.
 *
 * Mode 0: opens a product link in CommonShowcaseUrlActivity
 * Mode 1: opens an order from OrderShopifyAdapter
 * Mode 2: opens a quick action link
 */
class ActionClickListener(
    private val target: Any,
    private val host: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> { // product link
                val linkObject = target as ProductLink
                val activity = host as BaseProductDetailActivity
                val url = linkObject.getUrl()
                // A null URL makes the click do nothing, and no screen is started.
                if (url != null) {
                    val intent = Intent(activity.getActivityContext(), CommonShowcaseUrlActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("pendingTransation", "bottom")
                    activity.getActivityContext().startActivity(intent)
                }
            }
            1 -> { // order click
                val adapter = target as OrderShopifyAdapter
                val order = host as ApiModels.Order
                adapter.openOrderDetail(order)
            }
            else -> { // mode==2: quick action link
                val quickAction = target as QuickAction
                val context = host as Context
                // TextUtils.isEmpty is true for both null and "", so a quick action without a link
                // returns before tracking; analytics only records clicks that carry a link.
                if (TextUtils.isEmpty(quickAction.getLink())) return

                AnalyticsTracker.getInstance().trackQuickActionClicked(
                    quickAction.getId(),
                    quickAction.getTitle(),
                    quickAction.getLink()
                )

                val originalUri = Uri.parse(quickAction.getLink())
                val finalUri = try {
                    val pm = context.packageManager
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // and the catch below turns that into the plain parsed link.
                    val appInfo = pm.getApplicationInfo("com.instagram.android", 0)
                    val useInstagram = appInfo.enabled
                    if (useInstagram && !TextUtils.isEmpty(originalUri.toString())
                        && Intent(Intent.ACTION_VIEW, Uri.parse(quickAction.getLink())).resolveActivity(pm) != null
                    ) {
                        Uri.parse(quickAction.getLink())
                    } else {
                        originalUri
                    }
                } catch (e: Exception) {
                    // Instagram is not installed: open the link as it is
                    originalUri
                }

                // The link is opened only when AppUtils.isValidUrl accepts it. Any exception from
                // startActivity, such as ActivityNotFoundException when no app handles the URI, is
                // swallowed, so the click then fails silently.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, finalUri)
                    if (!TextUtils.isEmpty(quickAction.getLink()) && AppUtils.isValidUrl(quickAction.getLink())) {
                        context.startActivity(intent)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
