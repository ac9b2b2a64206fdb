package app.event;

/**
 * Event: the app configuration was loaded again and stored.
 */
public class ConfigUpdatedEvent {
}
