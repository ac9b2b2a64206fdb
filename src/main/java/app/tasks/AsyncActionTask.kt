/*
 * Performs background work for a storefront UI, chosen by the integer task code. Code 0 downloads
 * a JSON document, stores one field in a shared holder and wakes a thread waiting on the given
 * lock and condition. Code 1 merges earlier products with a new API page and hands them on. Any
 * other code pushes a category page result into a fragment's views. The five untyped slots are
 * cast separately in each branch, so the caller must fill them with the types that branch expects.
 */
package app.tasks

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import storefront.ApiModels
import storefront.ApiResponse
import com.belrito.theme5.adapter.Theme5ItemListAdapter
import com.belrito.theme5.fragment.Theme5CategoryFragment
import refs.CallCounter
import model.FeatureFlags
import model.ProductEntity
import model.SortOption
import io.realm.RealmList
import io.realm.Realm
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import loader.LoaderImpl
import org.json.JSONObject
import app.shopify.ResultPostCallback
import analytics2.AppSettings
import analytics2.AppUtils
import analytics2.ProductMapper
import analytics2.ProductsListener
import listener.RefreshListenerImpl

/**
 * Runs one of several actions, selected by [task]:
 * 0 fetches a public key by key id, 1 maps loaded products, 2 applies a category page result.
 */
class AsyncActionTask : Runnable {
    /**
     * Set once in a constructor and read only by run; 0 and 1 select their own branches, and every
     * other value, including the 2 set by the fragment constructor, takes the fragment branch.
     */
    @JvmField
    val task: Int
    /**
     * Untyped slots whose meaning depends on task; a wrong type in a slot fails with a
     * ClassCastException only when run reaches the cast.
     */
    @JvmField
    val any1: Any?
    @JvmField
    val any2: Any?
    @JvmField
    val any3: Any?
    @JvmField
    val any4: Any?
    @JvmField
    val any5: Any?


    /**
     * @param any1 key url (task 0) or product list (task 1)
     * @param any2 result holder (task 0) or api response (task 1)
     * @param any3 key id (task 0) or activity (task 1)
     * @param any4 lock (task 0) or sort option (task 1)
     * @param any5 condition (task 0) or products listener (task 1)
     * @param task action to run
     */
    constructor(any1: Any?, any2: Any?, any3: Any?, any4: Any?, any5: Any?, task: Int) {
        this.task = task
        this.any1 = any1
        this.any2 = any2
        this.any3 = any3
        this.any4 = any4
        this.any5 = any5
    }

    /**
     * CategoryFragment api task
     * @param fragment
     * @param list
     * @param list1
     * @param hasMore
     * @param nextPage
     */
    constructor(fragment: Theme5CategoryFragment, list: List<*>?, list1: List<*>?, hasMore: Boolean?, nextPage: String?) {
        // Slots are filled in a different order from the general constructor: fragment, option
        // list, next page token, product list, then the hasMore flag.
        task = 2
        any1 = fragment
        any2 = list
        any4 = list1
        any5 = hasMore
        any3 = nextPage
    }

    override fun run() {
        when (task) {
            0 -> {
                val url = any1 as URL
                val result = any2 as CallCounter
                val keyId = any3 as String
                val kotlinLock: Lock = any4 as ReentrantLock
                val kotlinCondition: Condition? = any5 as Condition?
                val urlConnection = url.openConnection() as HttpURLConnection
                try {
                    // The whole body is read as text and parsed as one JSON object, and only the
                    // value under keyId is kept; a read or parse error is logged instead of
                    // thrown, leaving result.value unchanged.
                    val text = urlConnection.inputStream.bufferedReader().readText()
                    urlConnection.inputStream.close()
                    result.value = JSONObject(text).optString(keyId)
                } catch (e: Exception) {
                    Log.d(AsyncActionTask::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    urlConnection.disconnect()
                    // Signalling sits in finally and holds the lock, which Condition.signal
                    // requires, so the waiting thread is woken whether the download succeeded or
                    // failed.
                    kotlinLock.withLock {
                        kotlinCondition!!.signal()
                    }
                }
            }
            1 -> {
                val list1 = this.any1 as RealmList<ProductEntity>?
                val response = this.any2 as ApiResponse.ResponseBody
                // Earlier products are copied into a fresh list that goes to the callback; a null
                // earlier list gives an empty start.
                val items = RealmList<ProductEntity>()
                if (list1 != null) {
                    items.addAll(list1)
                }

                val products = (response.response.data as ApiModels.QueryResult).getProducts<ApiModels.ProductConnection>()
                val productList = products.getEdges<ApiModels.Edge>()
                // A page with edges is mapped to entities and saved, with the callback carrying
                // the accumulated items and the page; an empty page skips saving and calls the
                // listener directly with an empty list and the page's hasNextPage flag.
                if (productList.size > 0) {
                    val entities = ProductMapper.toProducts(productList)
                    AppSettings.saveProducts(entities, ResultPostCallback(items, products, this.any3 as Activity?, productList, this.any4 as SortOption?, this.any5 as ProductsListener?))
                } else {
                    (this.any5 as ProductsListener?)!!.onProductsLoaded(RealmList<ProductEntity>(), null, 0, products.getPageInfo<ApiModels.PageInfo>().hasNextPage(), null, 0)
                }
            }
            else -> {
                val fragment = any1 as Theme5CategoryFragment
                val list = this.any2 as List<*>?
                val list1 = any4 as List<ProductEntity>?
                val hasMore = any5 as Boolean?
                val nextPage = any3 as String?

                try {
                    // Options are stored and rebound only when the feature flag is on; otherwise
                    // the fragment keeps its previous options.
                    if (FeatureFlags.isEnabled()) {
                        fragment.optionList = list
                        if (fragment.optionTextView != null) {
                            fragment.bindOptions(fragment.optionTextView!!)
                        }
                    }
                    fragment.progressView!!.visibility = View.GONE
                    // A null product list means no result arrived; the else branch then shows the
                    // empty view only when no next page is recorded.
                    if (list1 != null) {
                        fragment.hasMore = hasMore
                        // First-page handling runs only while the adapter is empty: it swaps the
                        // loader for content, and an empty result switches to the empty view and
                        // returns early, skipping addItems, page bookkeeping and the refresh
                        // notification.
                        if (fragment.adapter != null && (fragment.adapter as Theme5ItemListAdapter).items.isEmpty()) {
                            if (fragment.loader != null) {
                                (fragment.loader as LoaderImpl).hide()
                            }
                            if (fragment.contentLayout != null) {
                                fragment.contentLayout!!.visibility = View.VISIBLE
                            }
                            if (list1.size < 1) {
                                if (fragment.contentLayout != null) {
                                    fragment.contentLayout!!.visibility = View.GONE
                                }
                                fragment.emptyView!!.visibility = View.VISIBLE
                                return
                            }
                            fragment.emptyView!!.visibility = View.GONE
                            if (!AppUtils.isNullOrEmpty(fragment.filterValue) && fragment.filterView != null) {
                                // The filter view appears only when a filter value is set and the
                                // stored config enables filtering; use closes the Realm instance
                                // afterwards.
                                Realm.getDefaultInstance().use { realm ->
                                    if (AppSettings.getConfig(realm).isFilterEnabled()) {
                                        fragment.filterView!!.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                        (fragment.adapter as Theme5ItemListAdapter).addItems(list1)
                        fragment.nextPage = nextPage
                        // Only a numeric token updates pageNumber: "3" sets it to 3, while a
                        // non-numeric token is kept in nextPage but leaves pageNumber unchanged.
                        if (fragment.nextPage != null && TextUtils.isDigitsOnly(fragment.nextPage)) {
                            fragment.pageNumber = Integer.parseInt(fragment.nextPage)
                        }
                        fragment.adapter.notifyDataSetChanged()
                    } else {
                        fragment.progressView!!.visibility = View.GONE
                        if (fragment.nextPage == null) {
                            fragment.emptyView!!.visibility = View.VISIBLE
                            if (fragment.loader != null) {
                                (fragment.loader as LoaderImpl).hide()
                            }
                        }
                    }
                    // Reached after both the populated and the null-list paths, telling the
                    // refresh listener the load finished.
                    if (fragment.refreshListener != null) {
                        (fragment.refreshListener as RefreshListenerImpl).notifyLoaded(true)
                    }
                } catch (ignore: Exception) {
                    // errors while updating the views are ignored
                }
            }
        }
    }

}
