package app.events;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

/**
 * The app events queue. Events are kept per access-token/app pair in the store; a flush
 * (RefreshTask, the timer's task) sends each pair's events as one Graph API request, whose answer
 * comes back through FlushCompletionCallback. Events of a failed request go to the disk store
 * and are sent again with the next flush.
 */
public final class AppEventsFlusher {
    public static final AppEventsFlusher INSTANCE = new AppEventsFlusher();

    public static volatile SessionEventsStateMap store = new SessionEventsStateMap();
    public static volatile ScheduledFuture<?> scheduledFlush;

    private AppEventsFlusher() {
    }

    /**
     * Takes back the events kept on disk, refreshes the settings of the queued apps, and sends
     * each pair's events. Returns what was sent.
     */
    public static synchronized FlushStatistics flush(FlushReason reason) {
        store.addPersistedEvents(AppEventStore.readAndClearStore());
        FlushPendingTask.INSTANCE.run();
        FlushStatistics statistics = new FlushStatistics();
        List<GraphRequest> requests = new ArrayList<>();
        for (AccessTokenAppIdPair pair : new ArrayList<>(store.getAccessTokenAppIdPairs())) {
            SessionEventsState state = store.getSessionEventsState(pair);
            JSONArray events = state == null ? null : state.startFlight();
            if (events == null) {
                continue;
            }
            Bundle parameters = new Bundle();
            parameters.putString("event", "CUSTOM_APP_EVENTS");
            parameters.putString("flush_reason", reason.name());
            parameters.putString("anon_id", state.anonymousAppDeviceGUID);
            parameters.putString("advertiser_id", state.attributionIdentifiers);
            parameters.putString("custom_events", events.toString());
            if (pair.accessTokenString != null) {
                parameters.putString("access_token", pair.accessTokenString);
            }
            GraphRequest request = new GraphRequest(pair.appId + "/activities", parameters, null);
            request.setCallback(new FlushCompletionCallback(pair, request, state, statistics));
            statistics.numEvents += events.length();
            requests.add(request);
        }
        for (GraphRequest request : requests) {
            request.executeAndWait();
        }
        return statistics;
    }

    /** Ends a pair's request: on an error its events go back and on to the disk store. */
    public static void handleResponse(AccessTokenAppIdPair pair, GraphRequest request, GraphResponse response,
            SessionEventsState appEvents, FlushStatistics flushState) {
        boolean failed = response.getError() != null;
        appEvents.clearInFlight(failed);
        if (failed) {
            flushState.result = response.getJSONObject() == null
                    ? FlushStatistics.Result.NO_CONNECTIVITY : FlushStatistics.Result.SERVER_ERROR;
            Executor executor = FacebookSdk.getExecutor();
            Runnable persist = () -> AppEventStore.persistEvents(pair, appEvents);
            if (executor != null) {
                executor.execute(persist);
            } else {
                persist.run();
            }
        }
    }
}
