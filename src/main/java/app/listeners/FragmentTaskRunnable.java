/*
 * Runs one of three deferred actions, chosen by mode. Mode 0 forwards a DRM keys-removed event to
 * an ExoPlayer listener. Mode 1 posts the chosen filter list, together with the activity's filter
 * type, as a SearchFilterEvent on the default EventBus. Any other mode looks up an Order by a
 * string key and stores it on a page fragment; if the order has a URL, it also records a page view
 * and loads that URL in the fragment's WebView.
 */
package app.listeners;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import app.filters.SearchFilterEvent;
import analytics2.AnalyticsTracker;
import analytics2.AppSettings;
import analytics2.AppUtils;
import model.Order;

import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.CommonPageFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class FragmentTaskRunnable implements Runnable {

    public final int mode;

    public final Object first;

    public final Object second;

    public FragmentTaskRunnable(Object obj, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.first;
                ((com.google.android.exoplayer2.drm.DrmSessionEventListener) this.second).onDrmKeysRemoved(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                return;
            case 1:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                int i = IntegrationSearchFilterActivity.M;
                // Throws NullPointerException at once if the activity payload is null, before any
                // event is built or posted.
                Objects.requireNonNull(integrationSearchFilterActivity);
                EventBus eventDispatcher = EventBus.getDefault();
                SearchFilterEvent searchFilterEvent = new SearchFilterEvent();
                // The event holds the same list object, not a copy, so later changes to it are
                // visible to subscribers.
                searchFilterEvent.filters = arrayList;
                searchFilterEvent.filterType = integrationSearchFilterActivity.filterType;
                eventDispatcher.post(searchFilterEvent);
                return;
            default:
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.first;
                String str = (String) this.second;
                int i2 = CommonPageFragment.v;
                Objects.requireNonNull(commonPageFragment);
                // The lookup result replaces the fragment's order even when it is null. A miss
                // therefore clears the stored order but leaves the WebView showing what it had.
                Order order = AppSettings.findOrder(str);
                commonPageFragment.order = order;
                // Nothing loads when the order is missing or its URL is null or empty;
                // TextUtils.isEmpty treats null as empty.
                if (order != null && !TextUtils.isEmpty(order.getUrl())) {
                    // A page view is tracked only when the title is non-empty, but the page loads
                    // either way.
                    if (!TextUtils.isEmpty(commonPageFragment.order.getTitle())) {
                        AnalyticsTracker.getInstance().trackPageViewed(commonPageFragment.order);
                    }
                    commonPageFragment.webView.loadUrl(AppUtils.buildUrl(commonPageFragment.order.getUrl(), true));
                    return;
                }
                return;
        }
    }
}
