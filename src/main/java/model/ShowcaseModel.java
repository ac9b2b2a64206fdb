package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A home showcase (banner, slider, product list ...) with its display settings and items.
 */
public class ShowcaseModel extends RealmObject {
    @PrimaryKey
    private String id;
    private String type;
    private String title;
    private String description;
    private String bannerType;
    private String imageType;
    private String size;
    private String textAlign;
    private String link;
    private String viewAllTarget;
    private String categoryId;
    private String sortType;
    private boolean sortReverse;
    private String targetId;
    private String targetName;
    private String targetType;
    private String searchBarType;
    private String separatorType;
    private ImageEntity separatorImage;
    private String timerTextColor;
    private String endDate;
    private String visibleFrom;
    private String visibleUntil;
    private Boolean hideBorder;
    private Boolean hideWhenFinished;
    private Boolean marginEnabled;
    private Boolean spacingEnabled;
    private Boolean quickAddEnabled;
    private boolean clickable;
    private boolean titleVisible;
    private boolean itemTitleVisible;
    private boolean priceVisible;
    private RealmList<ProductVariant> items = new RealmList<>();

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public boolean isSortReverse() {
        return sortReverse;
    }

    public void setSortReverse(boolean sortReverse) {
        this.sortReverse = sortReverse;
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

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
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

    public ImageEntity getSeparatorImage() {
        return separatorImage;
    }

    public void setSeparatorImage(ImageEntity separatorImage) {
        this.separatorImage = separatorImage;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public void setTimerTextColor(String timerTextColor) {
        this.timerTextColor = timerTextColor;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public Boolean getHideBorder() {
        return hideBorder;
    }

    public void setHideBorder(Boolean hideBorder) {
        this.hideBorder = hideBorder;
    }

    public Boolean getHideWhenFinished() {
        return hideWhenFinished;
    }

    public void setHideWhenFinished(Boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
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

    public Boolean getQuickAddEnabled() {
        return quickAddEnabled;
    }

    public void setQuickAddEnabled(Boolean quickAddEnabled) {
        this.quickAddEnabled = quickAddEnabled;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public boolean isItemTitleVisible() {
        return itemTitleVisible;
    }

    public void setItemTitleVisible(boolean itemTitleVisible) {
        this.itemTitleVisible = itemTitleVisible;
    }

    public boolean isPriceVisible() {
        return priceVisible;
    }

    public void setPriceVisible(boolean priceVisible) {
        this.priceVisible = priceVisible;
    }

    public RealmList<ProductVariant> getItems() {
        return items;
    }

    public void setItems(RealmList<ProductVariant> items) {
        this.items = items;
    }

    public String getShowcaseId() {
        return id;
    }

    /** The items, under the name the translation code uses. */
    public RealmList<ProductVariant> getVariants() {
        return items;
    }
}
