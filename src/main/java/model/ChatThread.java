package model;

import java.util.List;

/**
 * A chat with the shop and its messages.
 */
public class ChatThread {
    public String id;
    public String itemId;
    public String updateDate;
    public List<ChatMessage> messages;
}
