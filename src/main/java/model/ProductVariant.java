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
    private Boolean openInBrowser;
    private boolean story;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageEntity getImage() {
        return image;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }

    public ImageEntity getCountdownImage() {
        return countdownImage;
    }

    public void setCountdownImage(ImageEntity countdownImage) {
        this.countdownImage = countdownImage;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public Boolean getOpenInBrowser() {
        return openInBrowser;
    }

    public void setOpenInBrowser(Boolean openInBrowser) {
        this.openInBrowser = openInBrowser;
    }

    public boolean isStory() {
        return story;
    }

    public void setStory(boolean story) {
        this.story = story;
    }

    public Double getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(Double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public Boolean getLoop() {
        return loop;
    }

    public void setLoop(Boolean loop) {
        this.loop = loop;
    }

    public Boolean getMuted() {
        return muted;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public Boolean getShowControls() {
        return showControls;
    }

    public void setShowControls(Boolean showControls) {
        this.showControls = showControls;
    }

    public Boolean getShowRestart() {
        return showRestart;
    }

    public void setShowRestart(Boolean showRestart) {
        this.showRestart = showRestart;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    /** The product the item opens, under the name the store clean-up uses. */
    public String getProductId() {
        return targetId;
    }
}
