/*
 * Starts translations of blogs, categories, a product list, one product or a page, choosing by
 * feature flag between a local path, a remote Weglot path and a fallback. Remote paths build
 * ParsedValue entries tagged with an index, key and type, and send them with
 * requestWeglotTranslations. A type-specific callback then gets the entries, the targets and the
 * caller's callback. Paths that skip translation cast the caller's callback to one specific class
 * and call it with false.
 */
package analytics2;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback;
import model.Blog;
import app.model.CategoryModel;
import model.FeatureFlags;
import model.Order;
import model.ProductEntity;
import translation.ParsedValue;

public class TranslationUtil {
    public static void translateBlogs(List<Blog> blogs, ResultCallback callback) {
        // In local mode blogs are not translated; the callback must be a MainThreadListCallback,
        // or the cast throws before false is delivered.
        if (FeatureFlags.isLocalMode()) {
            ((MainThreadListCallback) callback).onResult(false, new Object[0]);
        } else if (FeatureFlags.isRemoteMode()) {
            // Entries for all blogs go into one request, and index is the blog's position in blogs
            // so replies can be written back to it.
            ArrayList<ParsedValue> words = new ArrayList<>();
            for (int index = 0; index < blogs.size(); index++) {
                Blog blog = blogs.get(index);
                ArrayList<ParsedValue> name;
                ArrayList<ParsedValue> body;
                name = new ArrayList<>();

                // Empty or null names and descriptions are skipped, so a blog adds zero, one or
                // two entries. For example, a blog at index 2 with only a description adds one
                // keyDesc entry with index 2.
                if (!TextUtils.isEmpty(blog.getName())) {
                    ParsedValue childName = new ParsedValue();

                    childName.index = index;
                    childName.key = "keyName";
                    childName.type = "blog";
                    childName.text = blog.getName();

                    name.add(childName);
                }
                if (!TextUtils.isEmpty(blog.getDescription())) {
                    ParsedValue desc = new ParsedValue();

                    desc.index = index;
                    desc.key = "keyDesc";
                    desc.type = "blog";
                    desc.text = blog.getDescription();

                    name.add(desc);
                }

                body = name;

                words.addAll(body);
            }
            WeglotTranslator.requestWeglotTranslations(WeglotTranslator.getWeglotUrl(), words, new BlogTranslateCallback(words, blogs, callback));
        } else {
            ((MainThreadListCallback) callback).onResult(false, new Object[0]);
        }
    }

    public static void translateCategories(List<CategoryModel> categories, ResultCallback callback) {
        if (FeatureFlags.isLocalMode()) {
            System.currentTimeMillis();
            // Local mode relies on the category DTOs held by the application; when none are
            // loaded, the callback gets false.
            List<CategoryDto> dbList = BelritoApplication.instance.categoryDtos;

            if (dbList != null && dbList.size() > 0) {
                ArrayList<CategoryModel> matchedList = new ArrayList<>();
                for (CategoryModel model : categories) {
                    for (CategoryDto dto : BelritoApplication.instance.categoryDtos) {
                        // A category qualifies only if some DTO with non-empty translations has
                        // the same id after normalizeId. The inner loop stops at the first such
                        // DTO, so each category is added at most once.
                        if (!(dto.getTranslations() == null || TextUtils.isEmpty(dto.getTranslations().toString()))) {
                            String formattedDtoId = AppUtils.normalizeId(dto.getId());
                            String formattedId = AppUtils.normalizeId(model.getCategoryId());
                            if (formattedDtoId.equals(formattedId)) {
                                matchedList.add(model);
                                break;
                            }
                        }
                    }
                }
                ArrayList<ParsedValue> collectionWords = WeglotTranslator.collectionTranslationItems(matchedList);
                // Only matched categories are sent, to a different endpoint than the Weglot path;
                // MergeCartItemsCallback receives both the matched subset and the full list.
                WeglotTranslator.requestTranslations("https://api.langshop.app/translate", collectionWords, new MergeCartItemsCallback(collectionWords, matchedList, categories, callback));
            } else {
                ((MainThreadCallback2) callback).onResult(false, new Object[0]);
            }
        } else if (FeatureFlags.isRemoteMode()) {
            // Remote mode sends every category, without matching against DTOs.
            ArrayList<ParsedValue> collectionWords = WeglotTranslator.collectionTranslationItems(categories);
            WeglotTranslator.requestWeglotTranslations(WeglotTranslator.getWeglotUrl(), collectionWords, new CollectionTranslateCallback(collectionWords, categories, callback));
        } else {
            ((MainThreadCallback2) callback).onResult(false, new Object[0]);
        }
    }

    public static void translateProducts(List<ProductEntity> products, ResultCallback callback) {
        // In local and unknown modes the callback is cast to MainThreadCallbackForwarder before
        // false is passed.
        if (FeatureFlags.isLocalMode()) {
            ((MainThreadCallbackForwarder) callback).onResult(false, new Object[0]);
        } else if (FeatureFlags.isRemoteMode()) {
            ArrayList<ParsedValue> allWords = new ArrayList<>();
            for (int productIndex = 0; productIndex < products.size(); productIndex++) {
                // Each product's entries carry its position in products, so the reply can be
                // mapped back.
                ArrayList<ParsedValue> productWords = WeglotTranslator.productTranslationItems(products.get(productIndex), productIndex);
                allWords.addAll(productWords);
            }
            WeglotTranslator.requestWeglotTranslations(WeglotTranslator.getWeglotUrl(), allWords, new ProductUpdateCallback(allWords, products, callback));
        } else {
            ((MainThreadCallbackForwarder) callback).onResult(false, new Object[0]);
        }
    }

    /** One product (the product page's fetch), as translateProducts does for a list. */
    public static void translateProduct(ProductEntity product, ResultCallback callback) {
        // Unlike the list methods, every mode except remote, local included, goes straight to the
        // callback with false.
        if (FeatureFlags.isRemoteMode()) {
            ArrayList<ParsedValue> words = WeglotTranslator.productTranslationItems(product, 0);
            WeglotTranslator.requestWeglotTranslations(WeglotTranslator.getWeglotUrl(), words, new ProductJsonCallback(words, product, callback));
        } else {
            ((MainThreadResultCallback) callback).onResult(false, new Object[0]);
        }
    }

    public static void translatePage(Order page, ResultCallback callback) {
        if (FeatureFlags.isLocalMode()) {
            ((MainThreadOrderCallbackForwarder) callback).onResult(false, new Object[0]);
        } else if (FeatureFlags.isRemoteMode()) {
            ArrayList<ParsedValue> collectionWords = new ArrayList<>();

            // A page yields at most two entries, both with index 0. With neither a name nor a
            // description, the request is still sent with an empty list.
            if (!TextUtils.isEmpty(page.getName())) {
                ParsedValue namePv = new ParsedValue();
                namePv.index = 0;
                namePv.key = "keyName";
                namePv.type = "page";
                namePv.text = page.getName();
                collectionWords.add(namePv);
            }
            if (!TextUtils.isEmpty(page.getDescription())) {
                ParsedValue descriptionPv = new ParsedValue();
                descriptionPv.index = 0;
                descriptionPv.key = "keyDesc";
                descriptionPv.type = "page";
                descriptionPv.text = page.getDescription();
                collectionWords.add(descriptionPv);
            }
            WeglotTranslator.requestWeglotTranslations(WeglotTranslator.getWeglotUrl(), collectionWords, new PageTranslateCallback(collectionWords, page, callback));
        } else {
            ((MainThreadOrderCallbackForwarder) callback).onResult(false, new Object[0]);
        }
    }
}
