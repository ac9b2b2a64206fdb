/*
 * Posts a fresh CartRefreshEvent to the default EventBus each time it runs; it holds no state, so
 * the single INSTANCE serves every caller.
 */
package app.listeners2;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import org.greenrobot.eventbus.EventBus;
import app.uievents.CartRefreshEvent;

public final class SearchFilterApplyPoster implements Runnable {
    public static final SearchFilterApplyPoster INSTANCE = new SearchFilterApplyPoster();

    @Override
    public final void run() {
        int requestCode = IntegrationSearchFilterActivity.REQUEST_CODE;
        EventBus.getDefault().post(new CartRefreshEvent());
    }
}
