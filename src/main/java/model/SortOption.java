package model;

import java.io.Serializable;

/**
 * A sort order for product lists: the GraphQL sort key, its direction and its shown title.
 */
public class SortOption implements Serializable {
    public Object sortKey;
    public Boolean reverse;
    public String title;
    private boolean collectionDefault;
    private boolean selected;

    public SortOption() {
    }

    public SortOption(String title) {
        this.title = title;
    }

    public void setCollectionDefault(boolean collectionDefault) {
        this.collectionDefault = collectionDefault;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The same mark as setSelected, under the name the showcase task uses. */
    public void setDirty(boolean dirty) {
        this.selected = dirty;
    }
}
