package app.listeners2

import android.view.View
import analytics2.AppSettings
import analytics2.AppUtils
import analytics2.ContentType
import app.variant.StringRes
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.fragment.AllCollectionType2SubFragment
import java.util.ArrayList

/**
 * ToolbarActionListener — click listener shared by several screens; [mode] selects the action.
 *
 * <p> Mode 0 -> CommonBasketActivity: handles the entered discount code
 * <p> Mode 1 -> CommonPickUpActivity: selects the pick-up location on the checkout page
 * <p> Mode 2 -> IntegrationSearchFilterActivity: clears the filters and searches again
 * <p> Mode 3 -> VideoFullscreenActivity: rewinds the video by ten seconds
 * <p> Mode 4 -> AllCollectionType2SubFragment: opens the product list
 */
class ToolbarActionListener(
    host: Any,
    mode: Int,
) : View.OnClickListener {

    private val host: Any = host
    private val mode: Int = mode

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity = host as CommonBasketActivity
                AppUtils.hideKeyboard(activity)
                // The code is applied when the coupon field is visible and non-empty, or whenever
                // the field is hidden; in that case the current text is sent even if it is empty.
                // A visible but empty field instead posts ActivityInitRunnable mode 0 to the UI
                // thread.
                if ((!activity.couponInput.text.toString().isEmpty() && activity.couponLayout.visibility == View.VISIBLE)
                    || activity.couponLayout.visibility != View.VISIBLE) {
                    val promo = ArrayList<String>()
                    promo.add(activity.couponInput.text.toString())
                    activity.applyDiscountCodes(promo, false)
                } else {
                    activity.runOnUiThread(ActivityInitRunnable(activity, 0))
                }
            }
            1 -> {
                val activity = host as CommonPickUpActivity
                // This clicks the pick-up input whose value equals the stored handle. Before the
                // handle is spliced into the selector, '%' and '.' get a leading backslash, so
                // "a.b" becomes "a\.b". PickUpJsCallback receives the script result.
                activity.webView.evaluateJavascript(
                    "(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" +
                            AppUtils.getSelectedPickUpHandle().replace("%", "\\%").replace(".", "\\.") +
                            "\"]').click()})()",
                    PickUpJsCallback(activity)
                )
            }
            2 -> {
                val activity = host as IntegrationSearchFilterActivity
                // The category goes back to the one the screen was opened with, and filter, sort
                // and query are cleared. loadResults must stay last so it sees the reset state.
                activity.categoryId = activity.getIntent().getStringExtra("categoryId")
                activity.selectedFilter = null
                activity.filterButtonText.setText(activity.getString(StringRes.search_filter_text_filter))
                activity.selectedFilterText.setText("")
                activity.selectedSortText.setText("")
                activity.selectedSort = null
                activity.searchView.setQuery("", false)
                activity.loadResults()
            }
            3 -> {
                val activity = host as VideoFullscreenActivity
                // 10000 is subtracted from the current position and passed to seekTo. Nothing here
                // keeps the result at or above zero.
                activity.player.seekTo(activity.player.currentPosition - 10000)
            }
            else -> { // 4
                val fragment = host as AllCollectionType2SubFragment
                var shopInsightsCurrencyCode: String? = null
                // A handle is passed only when collectionId is set and resolves to a category;
                // otherwise null is passed.
                if (fragment.collectionId != null && AppSettings.findCategory(fragment.collectionId) != null) {
                    shopInsightsCurrencyCode = AppSettings.findCategory(fragment.collectionId).getHandle()
                }
                AppUtils.openProductList(fragment.getHostContext(), "TYPE1", null, shopInsightsCurrencyCode, null, null, ContentType.Kind.PRODUCT.toString())
            }
        }
    }
}
