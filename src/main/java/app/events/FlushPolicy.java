package app.events;

/**
 * When app events are flushed: automatically (on a timer), or only when the app
 * asks.
 */
public final class FlushPolicy {
    public enum Mode {
        AUTO, EXPLICIT_ONLY
    }

    private volatile Mode flushMode = Mode.AUTO;

    public Mode getFlushMode() {
        return flushMode;
    }
}
