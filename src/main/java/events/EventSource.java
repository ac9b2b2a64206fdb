package events;

/**
 * The backend environment a tracked event comes from, named as BelritoApplication.Settings.environment
 * names it.
 */
public enum EventSource {
    LIVE,
    PREVIEW
}
