/*
 * Robolectric tests drive the catalogue loaders: collection paging, text search, and fetches of
 * products, collections, a variant, pages and blog articles. They check what each loader hands to
 * its listener and what it writes to Realm. Each load answers asynchronously, so every test waits
 * in await, which idles the main looper until a flag set by the listener turns true and lets
 * main-thread posts run. Results are read either from values the listener captured or back from
 * Realm through the AppSettings lookups. The paging test stores an AppConfigModel first and
 * deletes it in a finally block, so no other test inherits its settings.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import analytics2.AppSettings;
import analytics2.BooleanListener;
import analytics2.FlagListener;
import analytics2.ProductsListener;
import app.model.AppConfigModel;
import io.realm.Realm;
import kotlin.Unit;
import model.ProductEntity;
import model.SortOption;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import storefront.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class CatalogueLoadTest {

    /**
     * Polls up to 400 rounds with a 10 ms sleep each, about 4 seconds plus idling time, and idles
     * the main looper every round. A timeout fails the test with "no answer". The other test
     * classes reach this helper by static import.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each idle, so the loop stops as soon as it holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle after the loop runs anything posted during the final sleep, so an answer
        // arriving in the last round still passes the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Records the first page list a products loader hands on. */
    static final class Pages implements ProductsListener {
        /**
         * Overwritten on every call; the tests read it once called has turned true.
         */
        List<ProductEntity> result;
        /**
         * Boxed, so it stays null until a call arrives; assertFalse unboxes it and would throw on
         * null.
         */
        Boolean more;
        boolean called;

        /**
         * The cursor, count, filters and sorting are ignored. called is set last, after result and
         * more are already filled in.
         */
        @Override
        public void onProductsLoaded(List<ProductEntity> result, String cursor, Integer count, Boolean hasMore,
                                     List<ApiModels.Filter> filters, int sorting) {
            this.result = result;
            this.more = hasMore;
            this.called = true;
        }
    }

    /**
     * Keeps the products' order, so a list comparison checks order as well as content.
     */
    private static List<String> titles(List<ProductEntity> products) {
        List<String> titles = new ArrayList<>();
        for (ProductEntity product : products) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    /** A collection in price order, two products a page: the loader follows the cursor to the later pages. */
    @Test
    public void collectionProductsSortedOverPages() throws InterruptedException {
        // The stored config sets a page size of 2, so the five expected products take three pages
        // (2 + 2 + 1).
        Realm realm = Realm.getDefaultInstance();
        AppConfigModel config = new AppConfigModel();
        config.appId = "paging-test";
        config.pageSize = 2;
        realm.beginTransaction();
        // Deleting first leaves exactly one AppConfigModel in the store.
        realm.delete(AppConfigModel.class);
        realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();
        try {
            // A created and set-up activity serves as the loader's context.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SortOption sort = new SortOption();
            sort.sortKey = ApiModels.ProductSortKey.PRICE;
            sort.reverse = false;
            Pages pages = new Pages();
            // Passes the collection id, the listener and the price sort; the other arguments are
            // null.
            ShopManager.loadCollectionProducts(activity, null, "gid://shopify/Collection/504", pages, sort, null, null);
            await(() -> pages.called);
            // The order is ascending price because reverse is false. The list spans all three
            // pages, so the listener gets the joined result in a single call.
            assertEquals(Arrays.asList("Knit Beanie", "Canvas Tote", "Wool Scarf", "Leather Belt", "Sunglasses"), titles(pages.result));
            // After the last page there is nothing more to load.
            assertFalse(pages.more);
        } finally {
            // Runs even when an assertion fails, so a page size of 2 cannot leak into later tests.
            realm.beginTransaction();
            realm.delete(AppConfigModel.class);
            realm.commitTransaction();
        }
    }

    /** A search by text lists the matching products only. */
    @Test
    public void searchProductsByText() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pages pages = new Pages();
        // Only the text "shirt" and the listener are given; every other argument is null.
        ShopManager.searchProductsByQuery(activity, "shirt", null, null, null, null, pages, null, null);
        await(() -> pages.called);
        List<String> titles = titles(pages.result);
        // containsAll rather than equality: the three known shirts must appear, but order and
        // extra matches are allowed. The message prints the whole list on failure.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Linen Shirt", "Oxford Shirt", "Cotton T-Shirt")));
        for (String title : titles) {
            // Each title must contain "shirt" ignoring case, e.g. "Cotton T-Shirt" lowers to
            // "cotton t-shirt".
            assertTrue(title, title.toLowerCase().contains("shirt"));
        }
    }

    /** A product is fetched and stored by its id and by its handle; an unknown id ends in false. */
    @Test
    public void productByIdAndByHandle() throws InterruptedException {
        // Starts as null, so "no answer yet" stays distinct from a false result.
        AtomicReference<Boolean> byId = new AtomicReference<>();
        ShopManager.fetchProductDetail("gid://shopify/Product/1003", new FlagListener() {
            @Override
            public void onFlagResult(boolean result) {
                byId.set(result);
            }
        });
        await(() -> byId.get() != null);
        assertTrue(byId.get());
        // Reading the product back from Realm by id shows the fetch also stored it.
        assertEquals("Denim Jacket", AppSettings.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1003").getTitle());

        AtomicReference<Boolean> byHandle = new AtomicReference<>();
        // This callback takes a success flag and arguments; only the flag is kept.
        ShopifyApi.fetchProductByHandle("wool-scarf", (success, args) -> byHandle.set(success));
        await(() -> byHandle.get() != null);
        assertTrue(byHandle.get());
        // The product found by its handle carries the id 1007.
        assertEquals("gid://shopify/Product/1007", AppSettings.findProductByHandle(Realm.getDefaultInstance(), "wool-scarf").getId());

        AtomicReference<Boolean> unknown = new AtomicReference<>();
        ShopManager.fetchProductDetail("gid://shopify/Product/999999", new FlagListener() {
            @Override
            public void onFlagResult(boolean result) {
                unknown.set(result);
            }
        });
        await(() -> unknown.get() != null);
        // An unknown id must still call the listener, with false; no call at all would fail await
        // with "no answer".
        assertFalse(unknown.get());
    }

    /** Products by ids are stored (and handed on), collections by ids are stored; a variant comes with its product. */
    @Test
    public void productsCollectionsAndVariantByIds() throws InterruptedException {
        // This batch call takes ids wrapped in ID, while the later calls take plain strings.
        ArrayList<ID> ids = new ArrayList<>();
        ids.add(new ID("gid://shopify/Product/1005"));
        ids.add(new ID("gid://shopify/Product/1006"));
        AtomicReference<Boolean> stored = new AtomicReference<>();
        // One flag answers for the whole batch of two ids.
        ShopManager.fetchProductsInBatches(new FlagListener() {
            @Override
            public void onFlagResult(boolean result) {
                stored.set(result);
            }
        }, ids);
        await(() -> stored.get() != null);
        assertTrue(stored.get());
        assertEquals("Leather Boots", AppSettings.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1005").getTitle());
        assertEquals("Running Shoes", AppSettings.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/1006").getTitle());

        AtomicReference<Object[]> listed = new AtomicReference<>();
        // Both the success flag and the argument array are captured for the checks below.
        ShopifyApi.fetchProductsByIds(new ArrayList<>(Arrays.asList("gid://shopify/Product/1001", "gid://shopify/Product/1012")),
                (success, args) -> listed.set(new Object[]{success, args}));
        await(() -> listed.get() != null);
        assertEquals(true, listed.get()[0]);
        // args[0] holds the list of fetched products: two ids give two products.
        assertEquals(2, ((List<?>) ((Object[]) listed.get()[1])[0]).size());

        AtomicReference<Boolean> collections = new AtomicReference<>();
        // Collection ids go to the same batched fetch and are stored as categories, which
        // findCategory reads back.
        ShopifyApi.fetchProductsBatched(new ArrayList<>(Arrays.asList("gid://shopify/Collection/503")), new BooleanListener() {
            @Override
            public void onResult(boolean result) {
                collections.set(result);
            }
        });
        await(() -> collections.get() != null);
        assertTrue(collections.get());
        assertEquals("Shoes", AppSettings.findCategory(Realm.getDefaultInstance(), "gid://shopify/Collection/503").getTitle());

        AtomicReference<Object[]> variant = new AtomicReference<>();
        // The callback's args carry the product at index 0 and the requested variant at index 1.
        ShopifyApi.fetchVariant("gid://shopify/Product/1001", "gid://shopify/ProductVariant/2002", (success, args) -> variant.set(new Object[]{success, args}));
        await(() -> variant.get() != null);
        assertEquals(true, variant.get()[0]);
        Object[] args = (Object[]) variant.get()[1];
        assertEquals("Linen Shirt", ((ApiModels.Product) args[0]).getTitle());
        // getId returns an ID, so it is compared by its string form.
        assertEquals("gid://shopify/ProductVariant/2002", ((ApiModels.ProductVariant) args[1]).getId().toString());
    }

    /** Pages by ids are stored; a blog's articles are stored, newest first. */
    @Test
    public void pagesAndBlogArticles() throws InterruptedException {
        AtomicReference<Boolean> pagesStored = new AtomicReference<>();
        // Stored pages are read back through getCachedPage.
        services.PageService.fetchPages(new ArrayList<>(Arrays.asList("gid://shopify/Page/601")), (success, args) -> pagesStored.set(success));
        await(() -> pagesStored.get() != null);
        assertTrue(pagesStored.get());
        assertEquals("About us", AppSettings.getCachedPage("gid://shopify/Page/601").getTitle());

        AtomicReference<Object[]> articles = new AtomicReference<>();
        // The test builds the blog query itself from a BlogNodeQuery for blog 701, with null as
        // the second argument.
        ApiModels.GraphQuery query = ApiModels.buildQuery(analytics2.AppUtils.queryDirectives(), new BlogNodeQuery("gid://shopify/Blog/701", null));
        // enqueue takes a Kotlin function, so the lambda returns Unit.INSTANCE. The loader runs
        // inside the response handler.
        com.belrito.BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            // The loader receives the raw response, the callback and the query that produced it;
            // run() is called directly here.
            new BlogArticlesLoader((ApiResponse) response, new ResponseCallback() {
                @Override
                public void onResult(boolean success, Object... values) {
                    articles.set(new Object[]{success, values});
                }
            }, query).run();
            return Unit.INSTANCE;
        });
        await(() -> articles.get() != null);
        assertEquals(true, articles.get()[0]);
        // values[0] is the list of articles handed to the callback.
        List<?> list = (List<?>) ((Object[]) articles.get()[1])[0];
        assertEquals(3, list.size());
        assertEquals("Winter essentials", ((models.Article) list.get(0)).getTitle()); // newest first
        // Besides being handed on, the three articles are stored in Realm.
        assertEquals(3, AppSettings.getBlogArticles(Realm.getDefaultInstance()).size());
    }
}
