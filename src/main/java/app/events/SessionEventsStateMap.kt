/*
 * Keeps one SessionEventsState per access-token/app pair in a HashMap guarded by this object's
 * monitor. States are created lazily from the session-store identifiers and the anonymous device
 * GUID. Persisted events are merged into them pair by pair, and the event count sums the
 * accumulated events across all states while holding each state's own lock.
 */
package app.events

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.internal.SessionStoreProvider

class SessionEventsStateMap {
    /**
     * Every shown member reads or writes this map under the instance lock; the HashMap itself is
     * not synchronized.
     */
    val stateMap = HashMap<AccessTokenAppIdPair, SessionEventsState>()

    @Synchronized
    fun getSessionEventsState(
        accessTokenAppIdPair: AccessTokenAppIdPair
    ): SessionEventsState? {
        return stateMap[accessTokenAppIdPair]
    }

    @Synchronized
    fun getOrCreateSessionEventsState(
        accessTokenAppId: AccessTokenAppIdPair
    ): SessionEventsState? {
        var eventsState = stateMap[accessTokenAppId]
        if (eventsState == null) {
            val applicationContext =
                FacebookSdk.getApplicationContext()
            val attributionIdentifiers = SessionStoreProvider.get(applicationContext)
            // Returns null without storing anything when no identifiers are available, so a later
            // call for the same pair tries creation again.
            if (attributionIdentifiers == null) {
                return null
            }
            val anonymousAppDeviceGUID = AppEventsLogger.getAnonymousAppDeviceGUID(applicationContext)
            eventsState = SessionEventsState(
                attributionIdentifiers,
                anonymousAppDeviceGUID
            )
        }

        // This put also runs for an existing entry, where it stores the same value again.
        stateMap[accessTokenAppId] = eventsState
        return eventsState
    }

    val accessTokenAppIdPairs: Set<AccessTokenAppIdPair>
        /**
         * Returns the map's live key view rather than a copy, so iterating it after the getter
         * returns can observe concurrent changes.
         */
        @Synchronized get() = stateMap.keys

    val eventCount: Int
        @Synchronized get() {
            var count = 0
            for (sessionEventsState in stateMap.values) {
                // The map lock is already held here, so this nests each state's lock inside it:
                // map first, then state.
                synchronized(sessionEventsState) {
                    // a state flagged by the crash shield counts as empty
                    count += if (CrashShieldHandler.isObjectCrashing(sessionEventsState)) {
                        0
                    } else {
                        try {
                            sessionEventsState.accumulatedEvents.size
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, sessionEventsState)
                            0
                        }
                    }
                }
            }
            return count
        }

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents?) {
        if (persistedEvents == null) {
            return
        }
        // A flagged or throwing PersistedEvents yields null entries, which makes the loop below
        // return before anything is merged.
        val entries = if (CrashShieldHandler.isObjectCrashing(persistedEvents)) {
            null
        } else {
            try {
                persistedEvents.events.entries
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, persistedEvents)
                null
            }
        }
        for ((accessTokenAppId, eventsList) in entries ?: return) {
            val eventsState = getOrCreateSessionEventsState(accessTokenAppId)
            // Pairs whose state cannot be created are skipped, and their persisted events are
            // dropped.
            if (eventsState == null) {
                continue
            }
            for (event in eventsList) {
                eventsState.accumulatePersistedEvents(event)
            }
        }
    }
}
