/*
 * Sets a new variant-info adapter on the RecyclerView, registers it in the CommonVariant's adapter
 * list, and then attaches the info layout to the variant root.
 */
package app.variant

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.belrito.base.CommonVariant

import model.VariantType

class VariantInfoRunnable(
    val recyclerView: RecyclerView,
    val commonVariant: CommonVariant,
    val variantType: VariantType,
    val rootVariantLayout: ViewGroup,
    val rootVariantInfo: LinearLayout
) : Runnable {

    override fun run() {
        try {
            recyclerView.adapter = commonVariant.ItemVariantInfoAdapter(commonVariant.getVariantInfoList(variantType))
            // The adapter is read back from the RecyclerView, so it must be set first; a failure
            // here also skips adding the view.
            commonVariant.variantInfoAdapters.add(recyclerView.adapter as CommonVariant.ItemVariantInfoAdapter)
            rootVariantLayout.addView(rootVariantInfo)
        } catch (ex: Exception) {
            // failures while building the variant info list are ignored
        }
    }
}
