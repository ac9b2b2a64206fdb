// Stand-in for io.swagger.client.model.Message of the app maker's generated REST client:
// a chat message (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class Message {

    public enum TypeEnum {
        @SerializedName("TEXT")
        TEXT("TEXT"),
        @SerializedName("IMAGE")
        IMAGE("IMAGE"),
        @SerializedName("FILE")
        FILE("FILE"),
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("ORDER")
        ORDER("ORDER");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    public enum StatusEnum {
        @SerializedName("SENT")
        SENT("SENT"),
        @SerializedName("DELIVERED")
        DELIVERED("DELIVERED"),
        @SerializedName("READ")
        READ("READ");

        private final String value;

        StatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    private String visitorId;
    private String id;
    private String chatId;
    private String fileName;
    private String fileUrl;
    private String imageUrl;
    private String orderId;
    private String productId;
    private String senderName;
    private String senderAvatar;
    private String variantId;
    private String createdAt;
    private TypeEnum type;
    private String text;
    private StatusEnum status;

    public String getVisitorId() {
        return visitorId;
    }

    /** Short spelling of {@link #getVisitorId}. */
    public String a() {
        return visitorId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Short spelling of {@link #getId}. */
    public String b() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }

    /** Short spelling of {@link #getChatId}. */
    public String c() {
        return chatId;
    }

    public String getFileName() {
        return fileName;
    }

    /** Short spelling of {@link #getFileName}. */
    public String d() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /** Short spelling of {@link #getFileUrl}. */
    public String e() {
        return fileUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Short spelling of {@link #getImageUrl}. */
    public String f() {
        return imageUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    /** Short spelling of {@link #getOrderId}. */
    public String g() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** Short spelling of {@link #getProductId}. */
    public String h() {
        return productId;
    }

    public String getSenderName() {
        return senderName;
    }

    /** Short spelling of {@link #getSenderName}. */
    public String i() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    /** Short spelling of {@link #getSenderAvatar}. */
    public String j() {
        return senderAvatar;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    /** Short spelling of {@link #getVariantId}. */
    public String k() {
        return variantId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /** Short spelling of {@link #getCreatedAt}. */
    public String l() {
        return createdAt;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    /** Short spelling of {@link #getType}. */
    public TypeEnum m() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Short spelling of {@link #getText}. */
    public String n() {
        return text;
    }

    public StatusEnum getStatus() {
        return status;
    }

    /** Short spelling of {@link #getStatus}. */
    public StatusEnum o() {
        return status;
    }
}
