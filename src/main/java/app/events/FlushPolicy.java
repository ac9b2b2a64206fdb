package app.events;

/**
 * When app events are flushed: automatically (on a timer and past a count), or only when the app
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

    public void setFlushMode(Mode flushMode) {
        this.flushMode = flushMode;
    }
}
