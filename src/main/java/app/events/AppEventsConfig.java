package app.events;

/**
 * The app events settings.
 */
public final class AppEventsConfig {
    public static final FlushPolicy settings = new FlushPolicy();

    private AppEventsConfig() {
    }
}
