/*
 * Describes a viewed product or category, chosen by objectType. "PRODUCT" fills the product
 * fields, "CATEGORY" fills the collection fields, and any other type leaves only the base fields.
 * Each branch opens the default Realm for one lookup and closes it in finally.
 */
package analytics;

import com.google.gson.annotations.SerializedName;

import model.ProductEntity;

import io.realm.Realm;

import app.model.CategoryModel;

import analytics2.AppUtils;
import analytics2.AppSettings;

public class ViewedItemPayload extends BasePayload {
    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("collection_id")
    private String collectionId;

    @SerializedName("collection_title")
    private String collectionTitle;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    public ViewedItemPayload(String objectId, String objectType) {
        if ("PRODUCT".equals(objectType)) {
            Realm realm = Realm.getDefaultInstance();
            try {
            ProductEntity product = AppSettings.findProduct(realm, objectId);
            // The id is derived from objectId even when no product is found, so an unknown product
            // still yields its id, with no title, image or URL.
            productId = String.valueOf(AppUtils.extractProductId(objectId));
            if (product != null) {
                this.productTitle = product.getTitle();
                this.imageUrl = product.getImageUrl();
                this.url = product.getUrl();
            }
            } finally {
                realm.close();
            }
        } else if ("CATEGORY".equals(objectType)) {
            Realm realm = Realm.getDefaultInstance();
            try {
            CategoryModel categoryEntity = AppSettings.findCategory(realm, objectId);
            collectionId = String.valueOf(AppUtils.extractCollectionId(objectId));
            if (categoryEntity != null) {
                this.collectionTitle = categoryEntity.getTitle();
                // imageUrl is shared by both branches, and here it comes from the category's
                // image.
                this.imageUrl = categoryEntity.getImage().getUrl();
            }
            } finally {
                realm.close();
            }
        }
    }
}
