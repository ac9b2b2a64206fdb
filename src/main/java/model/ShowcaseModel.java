/*
 * Stores one showcase as a Realm object keyed by id: its type and look, where its link or view-all
 * action points, how its products are sorted, when it is visible, and the items it shows. Only the
 * description and the sort direction have setters; every other field is read through getters.
 * getShowcaseId repeats id, and getVariants returns the same items list as getItems.
 */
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
    /**
     * These display settings are kept as plain strings; this class does not check them against any
     * set of allowed values.
     */
    private String bannerType;
    private String imageType;
    private String size;
    private String textAlign;
    private String link;
    private String viewAllTarget;
    private String categoryId;
    /**
     * sortType names the order and sortReverse flips its direction; as a primitive, sortReverse
     * reads false until set.
     */
    private String sortType;
    private boolean sortReverse;
    private String targetId;
    private String targetName;
    private String targetType;
    private String searchBarType;
    private String separatorType;
    private ImageEntity separatorImage;
    private String timerTextColor;
    /**
     * endDate, visibleFrom and visibleUntil are stored as text; nothing in this class parses them
     * or compares them with the current time.
     */
    private String endDate;
    private String visibleFrom;
    private String visibleUntil;
    /**
     * Boxed flags: null means not set and is kept apart from false, so unboxing one needs a null
     * check first.
     */
    private Boolean hideBorder;
    private Boolean hideWhenFinished;
    private Boolean marginEnabled;
    private Boolean spacingEnabled;
    private Boolean quickAddEnabled;
    /**
     * Primitive flags: each reads false until set.
     */
    private boolean clickable;
    private boolean titleVisible;
    private boolean itemTitleVisible;
    private boolean priceVisible;
    /**
     * Starts empty rather than null; getItems and getVariants both return this one list, so a
     * change made through either shows in the other.
     */
    private RealmList<ProductVariant> items = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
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

    public String getImageType() {
        return imageType;
    }

    public String getSize() {
        return size;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getLink() {
        return link;
    }

    public String getViewAllTarget() {
        return viewAllTarget;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSortType() {
        return sortType;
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

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getSearchBarType() {
        return searchBarType;
    }

    public String getSeparatorType() {
        return separatorType;
    }

    public ImageEntity getSeparatorImage() {
        return separatorImage;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getVisibleFrom() {
        return visibleFrom;
    }

    public String getVisibleUntil() {
        return visibleUntil;
    }

    public Boolean getHideBorder() {
        return hideBorder;
    }

    public Boolean getHideWhenFinished() {
        return hideWhenFinished;
    }

    public Boolean getMarginEnabled() {
        return marginEnabled;
    }

    public Boolean getSpacingEnabled() {
        return spacingEnabled;
    }

    public Boolean getQuickAddEnabled() {
        return quickAddEnabled;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isItemTitleVisible() {
        return itemTitleVisible;
    }

    public boolean isPriceVisible() {
        return priceVisible;
    }

    public RealmList<ProductVariant> getItems() {
        return items;
    }

    /**
     * Returns id, the same value as getId.
     */
    public String getShowcaseId() {
        return id;
    }

    /** The items, under the name the translation code uses. */
    public RealmList<ProductVariant> getVariants() {
        return items;
    }
}
