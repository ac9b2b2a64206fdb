/*
 * Stores one showcase item as a Realm object keyed by id, with what it targets, its images and its
 * video playback settings. Apart from setName, every accessor here is a getter.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An item of a home showcase: what it shows (image, video, title) and what it opens (a product, a category, a link).
 */
public class ProductVariant extends RealmObject {
    @PrimaryKey
    private String id;
    private String type;
    private String targetId;
    private String targetName;
    private String title;
    private String subtitle;
    private String url;
    private ImageEntity image;
    private ImageEntity countdownImage;
    private String discountCode;
    /**
     * The browser and playback flags are boxed, so null means not set and is kept apart from
     * false; a caller must check for null before unboxing one.
     */
    private Boolean openInBrowser;
    /**
     * A primitive, so an item never marked reads as false.
     */
    private boolean story;
    /**
     * Null when no ratio was stored.
     */
    private Double aspectRatio;
    private Boolean autoPlay;
    private Boolean loop;
    private Boolean muted;
    private Boolean showControls;
    private Boolean showRestart;
    private String scaleType;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public ImageEntity getImage() {
        return image;
    }

    public ImageEntity getCountdownImage() {
        return countdownImage;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public Boolean getOpenInBrowser() {
        return openInBrowser;
    }

    public boolean isStory() {
        return story;
    }

    public Double getAspectRatio() {
        return aspectRatio;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public Boolean getLoop() {
        return loop;
    }

    public Boolean getMuted() {
        return muted;
    }

    public Boolean getShowControls() {
        return showControls;
    }

    public Boolean getShowRestart() {
        return showRestart;
    }

    public String getScaleType() {
        return scaleType;
    }

    /**
     * getName and setName read and write title.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    /** The product the item opens, under the name the store clean-up uses. */
    public String getProductId() {
        // Returns targetId whatever the item's type is; nothing here checks that the target is a
        // product.
        return targetId;
    }
}
