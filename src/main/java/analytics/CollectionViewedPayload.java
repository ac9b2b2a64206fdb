package analytics;

import com.google.gson.annotations.SerializedName;

import analytics2.AppUtils;

/**
 * Properties of "Collection Viewed": the collection's numeric id and its title, with the base
 * fields.
 */
public class CollectionViewedPayload extends BasePayload {
    @SerializedName("collection_id")
    private String collectionId;

    @SerializedName("collection_title")
    private String collectionTitle;

    public CollectionViewedPayload(String id, String name) {
        collectionId = String.valueOf(AppUtils.extractCollectionId(id));
        collectionTitle = name;
    }
}
