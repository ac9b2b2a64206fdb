/*
 * Applies a finished data load to a list screen; the two public constructors fix the mode. Mode 0
 * checks the stored pick-up selection against a freshly loaded location list and hands that list
 * to the pick-up adapter. Mode 1 installs the notifications adapter on the first page and appends
 * to it on later pages. In both modes flag reports whether the load succeeded, and args carries
 * the loaded data in a layout that differs per mode. run changes views and adapters, which Android
 * allows only on the main thread.
 */
package app.listeners2

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics2.AppUtils
import models.NotificationItem as NotificationResponse2
import models.PickupLocation as PickUpLocation
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.fragment.CommonNotificationFragment
import io.realm.RealmList

/**
 * Runnable that updates a list once its data has been loaded.
 * <p> Mode 0 -> CommonChooseAdressActivity: pick-up locations
 * <p> Mode 1 -> CommonNotificationFragment: notifications
 */
class ListUpdateRunnable private constructor(
    private val host: Any,
    private val flag: Boolean,
    private val args: Array<Any?>?,
    private val mode: Int,
) : Runnable {
    /**
     * Mode 0 constructor; args[0] is expected to hold the loaded List of pick-up locations.
     */
    constructor(
        host: CommonChooseAdressActivity,
        flag: Boolean,
        args: Array<Any?>?
    ) : this(host, flag, args, 0)

    /**
     * Mode 1 constructor; flag comes first here but second in the mode 0 constructor.
     */
    constructor(
        flag: Boolean,
        host: CommonNotificationFragment,
        args: Array<Any?>?
    ) : this(host, flag, args, 1)

    override fun run() {
        when (mode) {
            0 -> { // CommonChooseAdressActivity
                val activity = host as CommonChooseAdressActivity
                // Nothing happens when flag is false, args is null or empty, or the location list is
                // empty. args[0] must be a List<PickUpLocation>.
                if (!flag || args.isNullOrEmpty() || (args[0] as List<*>).isEmpty()) return

                // When a handle is stored, it is kept only if some loaded location has the same
                // handle. For example, stored "a" with loaded handles "a" and "b" leaves the
                // selection alone, while stored "c" resets it to the first location.
                if (!TextUtils.isEmpty(AppUtils.getSelectedPickUpHandle())) {
                    val billingId: String = AppUtils.getSelectedPickUpHandle()
                    val list: List<PickUpLocation> = args[0] as List<PickUpLocation>
                    // The safe call makes null entries compare as null, so they never match a
                    // stored handle.
                    val isAvailable: Boolean = list.any { resp ->
                        resp?.getHandle() == billingId
                    }
                    // The stored location is no longer offered: fall back to the first one
                    if (!isAvailable) {
                        AppUtils.clearSelectedPickUp()
                        AppUtils.setSelectedPickUp((args[0] as List<PickUpLocation>)[0])
                        if (activity.pickUpRecycler != null && activity.pickUpRecycler.adapter != null) {
                            activity.pickUpRecycler.adapter!!.notifyDataSetChanged()
                        }
                    }
                } else {
                    // With no stored selection, the first loaded location becomes the default.
                    AppUtils.setSelectedPickUp((args[0] as List<PickUpLocation>)[0])
                    if (activity.pickUpRecycler != null && activity.pickUpRecycler.adapter != null) {
                        activity.pickUpRecycler.adapter!!.notifyDataSetChanged()
                    }
                }

                // This runs in every selection case, so the adapter always ends up with the newly
                // loaded list. The cast assumes the recycler's adapter is a LocalPickUpAdapter.
                if (activity.pickUpRecycler != null && activity.pickUpRecycler.adapter != null) {
                    val adapter = activity.pickUpRecycler.adapter as LocalPickUpAdapter
                    adapter.locations = args[0] as List<PickUpLocation>
                    adapter.notifyDataSetChanged()
                }
            }
            else -> { // CommonNotificationFragment
                val fragment = host as CommonNotificationFragment
                // A failed page only ends the loading, so scrolling to the end asks for it again.
                if (!flag) {
                    fragment.isLoading = false
                    return
                }

                // The first successful page creates the adapter from args[1] and attaches it with
                // a vertical LinearLayoutManager. isFirstLoad is cleared only when the fragment
                // has an activity, so a detached fragment runs this branch again on the next page.
                if (fragment.isFirstLoad) {
                    val activityContext: FragmentActivity? = fragment.activity
                    fragment.notificationAdapter =
                        if (activityContext != null) NotificationAdapter(activityContext, args!![1] as RealmList<NotificationResponse2>, false) else null
                    val context = fragment.activity
                    if (context != null) {
                        fragment.notificationRecycler.layoutManager = LinearLayoutManager(context)
                        fragment.notificationRecycler.adapter = fragment.notificationAdapter
                        fragment.isFirstLoad = false
                    }
                } else {
                    // Later pages append to the existing list. If no adapter exists, the page's
                    // items are dropped, but the paging fields below still advance.
                    val adapter = fragment.notificationAdapter
                    if (adapter != null) {
                        val addedNotificationList = args!![1] as RealmList<NotificationResponse2>?
                        if (addedNotificationList != null && adapter.notifications != null) {
                            adapter.notifications!!.addAll(addedNotificationList)
                        }
                        // reloadAll redraws every row. Otherwise only the appended range is
                        // announced: for example, a list holding 20 items after 5 were added gives
                        // notifyItemRangeInserted(15, 5).
                        if (adapter.reloadAll) {
                            adapter.notifyDataSetChanged()
                        } else {
                            if (addedNotificationList != null && adapter.notifications != null) {
                                adapter.notifyItemRangeInserted(
                                    adapter.notifications!!.size - addedNotificationList.size,
                                    addedNotificationList.size
                                )
                            }
                        }
                    }
                }
                // The args layout is [0] page index Int, [1] notification list, [2] hasMore
                // Boolean. These fields are set on every run that has a page, including when no
                // adapter exists.
                fragment.pageIndex = args!![0] as Int
                fragment.isLoading = false
                // args must have at least three entries with a Boolean at index 2; a shorter array
                // or another type throws here.
                fragment.hasMore = args[2] as Boolean
            }
        }
    }
}
