/*
 * Requests fresh app settings for each application that has events waiting. It reads the
 * access-token and app-id pairs from the flusher's store, reduces them to distinct app ids, and
 * queries settings once per id.
 */
package app.events;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.facebook.internal.FetchedAppSettingsManager;

public final class FlushPendingTask implements Runnable {
    public static final FlushPendingTask INSTANCE = new FlushPendingTask();

    @Override
    public final void run() {
        Set<String> applicationIds;
        applicationIds = new HashSet<>();
        AppEventsFlusher flusher = AppEventsFlusher.INSTANCE;
        Set<AccessTokenAppIdPair> pairs = new HashSet<>();
        // If the crash shield has flagged the flusher, or reading the store throws, pairs stays an
        // empty set and no settings are queried.
        if (!CrashShieldHandler.isObjectCrashing(AppEventsFlusher.class)) {
            try {
                pairs = AppEventsFlusher.store.getAccessTokenAppIdPairs();
            } catch (Throwable e) {
                CrashShieldHandler.handleThrowable(e, AppEventsFlusher.class);
            }
        }

        Iterator iterator = pairs.iterator();

        while (iterator.hasNext()) {
            AccessTokenAppIdPair pair = (AccessTokenAppIdPair) iterator.next();
            // Collecting into a HashSet means two pairs with the same app id but different tokens
            // cause one query, not two.
            applicationIds.add(pair.appId);
        }

        iterator = applicationIds.iterator();

        while (iterator.hasNext()) {
            String applicationId = (String) iterator.next();
            FetchedAppSettingsManager.INSTANCE.queryAppSettings(applicationId, true);
        }

    }
}
