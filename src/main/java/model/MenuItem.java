/*
 * Stores one menu entry as a Realm object keyed by id, with its display settings and a nested list
 * of child entries, so a whole menu tree hangs from its top-level items. Besides the plain
 * accessors, getMenuId, getName and setName read or write the id and title fields under other
 * names, so code written against either naming sees the same data.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A menu item of the app (drawer, tab bar or group), with its children.
 */
public class MenuItem extends RealmObject {
    /**
     * Realm keeps one stored item per id; inserting a second item with the same id either fails or
     * replaces the first, depending on which Realm insert call the caller uses.
     */
    @PrimaryKey
    private String id;
    /**
     * parentId and groupId are plain id strings rather than object links; nothing in this class
     * keeps them in step with the children list.
     */
    private String parentId;
    private String groupId;
    private String type;
    private String title;
    private String url;
    private String iconUrl;
    private String color;
    private String selectedColor;
    private String alignment;
    /**
     * A primitive, so an item that never had it set reads as false.
     */
    private boolean iconTintEnabled;
    /**
     * Starts empty rather than null, so callers can add to a new item's list directly; setChildren
     * replaces the whole list.
     */
    private RealmList<MenuItem> children = new RealmList<>();
    private RealmList<CategoryRelation> categoryRelations = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAlignment() {
        return alignment;
    }

    public boolean isIconTintEnabled() {
        return iconTintEnabled;
    }

    public RealmList<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(RealmList<MenuItem> children) {
        this.children = children;
    }

    public RealmList<CategoryRelation> getCategoryRelations() {
        return categoryRelations;
    }

    public void setCategoryRelations(RealmList<CategoryRelation> categoryRelations) {
        this.categoryRelations = categoryRelations;
    }

    /**
     * Returns id, the same value as getId.
     */
    public String getMenuId() {
        return id;
    }

    /**
     * getName and setName read and write title, so a name change shows in getTitle too.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }
}
