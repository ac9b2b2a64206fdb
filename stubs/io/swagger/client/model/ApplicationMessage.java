// Stand-in for io.swagger.client.model.ApplicationMessage of the app maker's generated REST client:
// a message from the shop shown in the app (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

public class ApplicationMessage {

    public enum TypeEnum {
        @SerializedName("INFO")
        INFO("INFO"),
        @SerializedName("WARNING")
        WARNING("WARNING"),
        @SerializedName("PROMOTION")
        PROMOTION("PROMOTION");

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
    private String text;
    private DateTime date;
    private TypeEnum type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DateTime getDate() {
        return date;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }
}
