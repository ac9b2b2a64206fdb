// Stand-in for io.swagger.client.model.MenuDtoV2 of the app maker's generated REST client:
// a menu entry (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MenuDtoV2 {

    public enum TypeEnum {
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("ALL_PRODUCT")
        ALL_PRODUCT("ALL_PRODUCT"),
        @SerializedName("LOYALTY")
        LOYALTY("LOYALTY"),
        @SerializedName("BASKET")
        BASKET("BASKET"),
        @SerializedName("MY_ORDER")
        MY_ORDER("MY_ORDER"),
        @SerializedName("PAGE")
        PAGE("PAGE"),
        @SerializedName("GROUP")
        GROUP("GROUP"),
        @SerializedName("SEARCH")
        SEARCH("SEARCH"),
        @SerializedName("FAVORITES")
        FAVORITES("FAVORITES"),
        @SerializedName("MY_ACCOUNT")
        MY_ACCOUNT("MY_ACCOUNT"),
        @SerializedName("NOTIFICATION")
        NOTIFICATION("NOTIFICATION"),
        @SerializedName("ABOUT")
        ABOUT("ABOUT"),
        @SerializedName("URL")
        URL("URL"),
        @SerializedName("MORE_TAB")
        MORE_TAB("MORE_TAB"),
        @SerializedName("ALL_COLLECTION")
        ALL_COLLECTION("ALL_COLLECTION"),
        @SerializedName("SHOPNEY_MESSAGE")
        SHOPNEY_MESSAGE("SHOPNEY_MESSAGE"),
        @SerializedName("RECENTLY_VIEWED")
        RECENTLY_VIEWED("RECENTLY_VIEWED"),
        @SerializedName("SHOWCASE")
        SHOWCASE("SHOWCASE"),
        @SerializedName("BLOG")
        BLOG("BLOG");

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
    private String title;
    private TypeEnum type;
    private String targetId;
    private String url;
    private String iconUrl;
    private String color;
    private String selectedColor;
    private Integer position;
    private List<MenuDtoV2> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public List<MenuDtoV2> getChildren() {
        return children;
    }

    public void setChildren(List<MenuDtoV2> children) {
        this.children = children;
    }
}
