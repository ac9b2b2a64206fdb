/*
 * Each run posts a new CartRefreshEvent on the default EventBus; having no fields, one shared
 * INSTANCE is reused rather than creating copies.
 */
package app.listeners2;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import org.greenrobot.eventbus.EventBus;
import app.uievents.CartRefreshEvent;

public final class SearchFilterClearPoster implements Runnable {
    public static final SearchFilterClearPoster INSTANCE = new SearchFilterClearPoster();

    @Override
    public final void run() {
        int requestCode = IntegrationSearchFilterActivity.REQUEST_CODE;
        EventBus.getDefault().post(new CartRefreshEvent());
    }
}
