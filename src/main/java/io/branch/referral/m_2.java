package io.branch.referral;

import java.util.ArrayList;
import java.util.List;

import app.model.CategoryModel;

/** The app's outlined helper: the collections of a loaded page as the list the store keeps. */
public final class m_2 {
    private m_2() {
    }

    public static List<CategoryModel> c(List items) {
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
