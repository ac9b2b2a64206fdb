/*
 * Plain mutable holder for one chat message, with no logic. Besides the text, it carries optional
 * file, image, product, variant and order references and the sender's display data.
 */
package model;

import java.util.Date;

/**
 * A message of a chat with the shop.
 */
public class ChatMessage {
    public String id;
    public String chatId;
    public String visitorId;
    public String messageType;
    public String text;
    public String status;
    public String fileName;
    public String fileUrl;
    public String imageUrl;
    public String productId;
    public String variantId;
    public String orderId;
    public String senderName;
    public String senderAvatar;
    public Date createdAt;
}
