/*
 * Finishes a category lookup once the preceding work reports its result. On success it reads the
 * category with the given id from the default Realm and stores it in the shared AtomicReference,
 * so the creator can see it too. It then puts that category's id on the intent and opens the
 * category screen through AppUtils.openCategory, passing the blog, tag, sort and source values it
 * captured. On failure it does nothing, so no screen opens.
 */
package analytics2;

import android.content.Context;
import android.content.Intent;

import app.model.CategoryModel;
import model.SortOption;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class CategoryResolveCallback implements BooleanListener {
    /**
     * Shared with the creator; it holds the found CategoryModel, or null when the lookup finds
     * nothing.
     */
    public final AtomicReference category;
    public final String categoryId;
    public final Intent intent;
    public final Context context;
    public final String blogId;
    public final String blogName;
    public final ArrayList tags;
    public final SortOption product;
    public final String source;

    public CategoryResolveCallback(AtomicReference atomicReference, String categoryId, Intent intent,
                                   Context context, String blogId, String blogName, ArrayList tags,
                                   SortOption product, String source) {
        this.category = atomicReference;
        this.categoryId = categoryId;
        this.intent = intent;
        this.context = context;
        this.blogId = blogId;
        this.blogName = blogName;
        this.tags = tags;
        this.product = product;
        this.source = source;
    }

    @Override
    public final void onResult(boolean success) {
        AtomicReference category = this.category;
        String categoryId = this.categoryId;
        Intent intent = this.intent;
        Context context = this.context;
        String blogId = this.blogId;
        String blogName = this.blogName;
        ArrayList tags = this.tags;
        SortOption product = this.product;
        String source = this.source;
        if (success) {
            // The lookup runs only on success, against the default Realm instance.
            category.set(AppSettings.findCategory(io.realm.Realm.getDefaultInstance(), categoryId));
            if (category.get() != null) {
                // The extra is skipped when no category is found, but the category screen is still
                // opened below.
                intent.putExtra("categoryId", ((CategoryModel) category.get()).getId());
            }
            AppUtils.openCategory(context, blogId, blogName, tags, product, source, intent);
        }
    }
}
