package app.shopify

import model.ItemOption

/**
 * Single-method callback that receives one ItemOption result.
 */
interface ResponseCallback {
    fun onResult(result: ItemOption)
}
