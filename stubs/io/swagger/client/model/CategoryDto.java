// Stand-in for io.swagger.client.model.CategoryDto of the app maker's generated REST client:
// a category (collection) known to the backend, with its translations (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class CategoryDto {

    private String id;
    private String title;
    private Object translations;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Short spelling of {@link #getId}. */
    public String c() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Short spelling of {@link #getTitle}. */
    public String b() {
        return title;
    }

    public Object getTranslations() {
        return translations;
    }
}
