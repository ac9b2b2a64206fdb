// Stand-in for io.swagger.client.model.Chat of the app maker's generated REST client:
// a chat thread of GET /api/chats (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Chat {

    public enum StatusEnum {
        @SerializedName("OPEN")
        OPEN("OPEN"),
        @SerializedName("CLOSED")
        CLOSED("CLOSED");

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

    public enum TypeEnum {
        @SerializedName("GENERAL")
        GENERAL("GENERAL"),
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

    private String id;
    private List<Message> messages;
    private String createDate;
    private String itemId;
    private StatusEnum status;
    private String updateDate;
    private String deviceId;
    private String visitorId;
    private TypeEnum type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Short spelling of {@link #getId}. */
    public String a() {
        return id;
    }

    public List<Message> getMessages() {
        return messages;
    }

    /** Short spelling of {@link #getMessages}. */
    public List<Message> b() {
        return messages;
    }

    public String getCreateDate() {
        return createDate;
    }

    /** Short spelling of {@link #getCreateDate}. */
    public String c() {
        return createDate;
    }

    public String getItemId() {
        return itemId;
    }

    /** Short spelling of {@link #getItemId}. */
    public String d() {
        return itemId;
    }

    public StatusEnum getStatus() {
        return status;
    }

    /** Short spelling of {@link #getStatus}. */
    public StatusEnum e() {
        return status;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /** Short spelling of {@link #getUpdateDate}. */
    public String f() {
        return updateDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }
}
