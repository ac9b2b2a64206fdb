// Stand-in for io.swagger.client.model.ShowcaseItemDto of the app maker's generated REST client:
// an item of a showcase section (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

/**
 * No equals, hashCode or toString is defined here, unlike swagger-codegen models, so items compare
 * by identity, and there are no fluent setters such as id(String) that return this.
 */
public class ShowcaseItemDto {

    private String id;
    private String type;
    private String targetId;
    private String targetName;
    private String title;
    private String subtitle;
    private String url;
    private ImageDto image;
    private Boolean openInBrowser;
    private String discountCode;
    private ImageDto countdownImage;
    private Double aspectRatio;
    private Boolean autoPlay;
    private Boolean loop;
    private Boolean muted;
    private Boolean showControls;
    private Boolean showRestart;
    private String scaleType;
    private Boolean story;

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

    public ImageDto getImage() {
        return image;
    }

    public void setImage(ImageDto image) {
        this.image = image;
    }

    public Boolean getOpenInBrowser() {
        return openInBrowser;
    }

    public void setOpenInBrowser(Boolean openInBrowser) {
        this.openInBrowser = openInBrowser;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public ImageDto getCountdownImage() {
        return countdownImage;
    }

    public void setCountdownImage(ImageDto countdownImage) {
        this.countdownImage = countdownImage;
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

    public void setStory(Boolean story) {
        this.story = story;
    }
}
