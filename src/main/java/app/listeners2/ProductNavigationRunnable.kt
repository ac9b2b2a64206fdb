/*
 * isProductLookup chooses between a Realm lookup by handle and plain navigation to uri. uri must
 * be non-null even when the lookup path ignores it.
 */
package app.listeners2

import analytics2.AppSettings
import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.activity.BaseProductDetailActivity
import model.ProductEntity as Product

/**
 * Dismisses the dialog, then opens the product found by its handle or,
 * otherwise, the given URI.
 */
class ProductNavigationRunnable(
    private val dialog: AlertDialog,
    private val isProductLookup: Boolean,
    private val activity: BaseProductDetailActivity,
    private val handle: String?,
    private val uri: Uri
) : Runnable {

    override fun run() {
        dialog.dismiss()

        if (isProductLookup) {
            // openProduct is called inside use, while the Realm instance that loaded the product
            // is still open.
            io.realm.Realm.getDefaultInstance().use { realm ->
                val product: Product = AppSettings.getProductByHandle(realm, handle)
                activity.openProduct(product)
            }
        } else {
            activity.openUri(uri)
        }
    }
}
