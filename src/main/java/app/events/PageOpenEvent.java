package app.events;

import app.model.CategoryModel;

/**
 * Event: a page was opened over the root page: the toolbar shows its title and the back button.
 * isSubPage (read as moreMenu by the tab-bar home) is true when the root page under it shows a title rather
 * than the logo.
 */
public class PageOpenEvent {

    public String title;
    public boolean isSubPage;
    public boolean moreMenu;

    public PageOpenEvent(String title) {
        this(title, false);
    }

    public PageOpenEvent(String title, boolean isSubPage) {
        this.title = title;
        this.isSubPage = isSubPage;
        this.moreMenu = isSubPage;
    }

    /** The page of a collection, titled with its name. */
    public PageOpenEvent(CategoryModel category) {
        this(category != null ? category.getTitle() : null, false);
    }
}
