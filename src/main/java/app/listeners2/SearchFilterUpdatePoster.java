/*
 * Each run posts a new SearchFilterUpdateEvent on the default EventBus; the class holds no state,
 * so the single shared INSTANCE serves all callers.
 */
package app.listeners2;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import org.greenrobot.eventbus.EventBus;
import events.SearchFilterUpdateEvent;

public final class SearchFilterUpdatePoster implements Runnable {
    public static final SearchFilterUpdatePoster INSTANCE = new SearchFilterUpdatePoster();

    @Override
    public final void run() {
        int requestCode = IntegrationSearchFilterActivity.REQUEST_CODE;
        EventBus.getDefault().post(new SearchFilterUpdateEvent());
    }
}
