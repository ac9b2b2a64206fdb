package app.events;

/**
 * Why app events are flushed.
 */
public enum FlushReason {
    EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD
}
