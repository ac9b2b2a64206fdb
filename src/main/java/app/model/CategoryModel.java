/*
 * Stores one shop collection under its own primary key id, separate from its categoryId and
 * shopifyCollectionId, with a handle, a title and an image. Some accessors are second names for
 * the same fields, so callers using either name see one value.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A collection (category) of the shop as it is stored.
 */
public class CategoryModel extends RealmObject {
    /**
     * Primary key of the stored row; it is a different field from categoryId, which getCategoryId
     * and getCategoryID return.
     */
    @PrimaryKey
    private String id;
    private String categoryId;
    private String shopifyCollectionId;
    private String handle;
    private String title;
    private model.ImageEntity image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getShopifyCollectionId() {
        return shopifyCollectionId;
    }

    public void setShopifyCollectionId(String shopifyCollectionId) {
        this.shopifyCollectionId = shopifyCollectionId;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public model.ImageEntity getImage() {
        return image;
    }

    public void setImage(model.ImageEntity image) {
        this.image = image;
    }

    /**
     * Same field as getCategoryId under a second spelling.
     */
    public String getCategoryID() {
        return categoryId;
    }

    /**
     * getName and setName read and write title, so a name set here is what getTitle returns.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    /** The category itself, as the page-open event takes it. */
    public CategoryModel toModel() {
        return this;
    }
}
