package listeners;

import io.branch.referral.util.BranchEvent;

/**
 * Builds a custom Branch event with its description and a first custom data pair.
 */
public final class EventFactory {

    private EventFactory() {
    }

    public static BranchEvent createEvent(String name, String description, String key, String value) {
        BranchEvent event = new BranchEvent(name);
        event.setDescription(description);
        event.addCustomData(key, value);
        return event;
    }
}
