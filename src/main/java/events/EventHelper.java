package events;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the completion of a checkout step on the given bus.
 */
public final class EventHelper {

    private EventHelper() {
    }

    public static void post(String step, EventBus bus) {
        bus.post(new ShippingEvent(step));
    }
}
