package app.callbacks;

import java.util.List;

/**
 * Hears the products found for a category: the items and the category's title, or nulls when the
 * request failed.
 */
public interface CategoryCallback {
    void onCategoriesLoaded(List items, String title);
}
