// Stand-in for io.swagger.client.model.NotificationOfflineDTO of the app maker's generated REST client:
// a local (offline) notification the app schedules (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds fields only, with no equals, hashCode or toString and no fluent setters such as
 * title(String) returning this, all of which swagger-codegen models define, so two instances with
 * equal fields are not equal here.
 */
public class NotificationOfflineDTO {

    public enum TypeEnum {
        @SerializedName("CART")
        CART("CART"),
        @SerializedName("FAVORITE")
        FAVORITE("FAVORITE"),
        @SerializedName("INSTALL")
        INSTALL("INSTALL"),
        @SerializedName("CUSTOM")
        CUSTOM("CUSTOM");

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

    public enum ActionEnum {
        @SerializedName("OPEN_APP")
        OPEN_APP("OPEN_APP"),
        @SerializedName("OPEN_PRODUCT")
        OPEN_PRODUCT("OPEN_PRODUCT"),
        @SerializedName("OPEN_CATEGORY")
        OPEN_CATEGORY("OPEN_CATEGORY"),
        @SerializedName("OPEN_BASKET")
        OPEN_BASKET("OPEN_BASKET"),
        @SerializedName("OPEN_URL")
        OPEN_URL("OPEN_URL");

        private final String value;

        ActionEnum(String value) {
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

    private String title;
    private String message;
    private TypeEnum type;
    private ActionEnum action;
    private Integer schedule;
    private Object parameters;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public ActionEnum getAction() {
        return action;
    }

    public void setAction(ActionEnum action) {
        this.action = action;
    }

    public Integer getSchedule() {
        return schedule;
    }

    public void setSchedule(Integer schedule) {
        this.schedule = schedule;
    }

    public Object getParameters() {
        return parameters;
    }

    public void setParameters(Object parameters) {
        this.parameters = parameters;
    }
}
