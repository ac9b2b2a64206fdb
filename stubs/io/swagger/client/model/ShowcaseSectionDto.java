// Stand-in for io.swagger.client.model.ShowcaseSectionDto of the app maker's generated REST client:
// a section of a showcase (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

/**
 * Unlike swagger-codegen models, this stub defines no equals, hashCode or toString and no fluent
 * setters such as title(String) that return this, so sections with equal fields compare unequal
 * and code that chains those setters will not compile against it.
 */
public class ShowcaseSectionDto {

    private String id;
    private String type;
    private String title;
    private Boolean titleVisible;
    private String viewAllTarget;
    private String categoryId;
    private String sortType;
    private Boolean reverse;
    private String link;
    private String size;
    private String bannerType;
    private String imageType;
    private String textAlign;
    private Boolean quickAddEnabled;
    private Boolean marginEnabled;
    private Boolean spacingEnabled;
    private Boolean hideBorder;
    private Boolean clickable;
    private Boolean itemTitleVisible;
    private Boolean priceVisible;
    private String visibleFrom;
    private String visibleUntil;
    private String endDate;
    private String searchBarType;
    private String separatorType;
    private ImageDto separatorImage;
    private String timerTextColor;
    private Boolean hideWhenFinished;
    private Integer position;
    // The section's own target (a countdown's): the showcase keeps it as JSON, read as ShowcaseModel's.
    private String targetType;
    private String targetId;
    private String targetName;
    private List<ShowcaseItemDto> items;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleVisible(Boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public String getViewAllTarget() {
        return viewAllTarget;
    }

    public void setViewAllTarget(String viewAllTarget) {
        this.viewAllTarget = viewAllTarget;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public Boolean getQuickAddEnabled() {
        return quickAddEnabled;
    }

    public void setQuickAddEnabled(Boolean quickAddEnabled) {
        this.quickAddEnabled = quickAddEnabled;
    }

    public Boolean getMarginEnabled() {
        return marginEnabled;
    }

    public void setMarginEnabled(Boolean marginEnabled) {
        this.marginEnabled = marginEnabled;
    }

    public Boolean getSpacingEnabled() {
        return spacingEnabled;
    }

    public void setSpacingEnabled(Boolean spacingEnabled) {
        this.spacingEnabled = spacingEnabled;
    }

    public Boolean getHideBorder() {
        return hideBorder;
    }

    public void setHideBorder(Boolean hideBorder) {
        this.hideBorder = hideBorder;
    }

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    public void setItemTitleVisible(Boolean itemTitleVisible) {
        this.itemTitleVisible = itemTitleVisible;
    }

    public void setPriceVisible(Boolean priceVisible) {
        this.priceVisible = priceVisible;
    }

    public String getVisibleFrom() {
        return visibleFrom;
    }

    public void setVisibleFrom(String visibleFrom) {
        this.visibleFrom = visibleFrom;
    }

    public String getVisibleUntil() {
        return visibleUntil;
    }

    public void setVisibleUntil(String visibleUntil) {
        this.visibleUntil = visibleUntil;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public List<ShowcaseItemDto> getItems() {
        return items;
    }

    public void setItems(List<ShowcaseItemDto> items) {
        this.items = items;
    }

    public String getSearchBarType() {
        return searchBarType;
    }

    public void setSearchBarType(String searchBarType) {
        this.searchBarType = searchBarType;
    }

    public String getSeparatorType() {
        return separatorType;
    }

    public void setSeparatorType(String separatorType) {
        this.separatorType = separatorType;
    }

    public ImageDto getSeparatorImage() {
        return separatorImage;
    }

    public void setSeparatorImage(ImageDto separatorImage) {
        this.separatorImage = separatorImage;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public void setTimerTextColor(String timerTextColor) {
        this.timerTextColor = timerTextColor;
    }

    public Boolean getHideWhenFinished() {
        return hideWhenFinished;
    }

    public void setHideWhenFinished(Boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
    }
}
