package app.ui.callbacks;

import java.util.ArrayList;
import java.util.List;

import app.model.CategoryModel;

/** The app's outlined helper: the collections of a loaded page as the list the store keeps. */
public final class PageCollections {
    private PageCollections() {
    }

    public static List<CategoryModel> of(List items) {
        ArrayList<CategoryModel> collections = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof CategoryModel) {
                    collections.add((CategoryModel) item);
                }
            }
        }
        return collections;
    }
}
