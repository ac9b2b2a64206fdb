package events;

/**
 * Event: the chats were loaded again (the value says what happened, e.g. "update").
 */
public class ChatUpdateEvent {

    public String value;

    public ChatUpdateEvent(String value) {
        this.value = value;
    }
}
