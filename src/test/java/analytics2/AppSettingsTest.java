/*
 * Tests AppSettings' product store through two flows under Robolectric. The first toggles a
 * favourite with DismissAndToggleTask and reads it back with getFavoriteProducts and findProduct.
 * The second fetches products with ShopManager.fetchProductDetail, marks them viewed with
 * SessionManager.trackProduct and reads BelritoApplication's recently viewed list. Both flows use
 * Realm's default instance and state held on the application object.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.shopify.ShopManager;
import io.realm.Realm;
import model.ProductEntity;
import theme5ui.DismissAndToggleTask;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private static ProductEntity product(String id, String title) {
        ProductEntity product = new ProductEntity();
        product.setId(id);
        product.setTitle(title);
        return product;
    }

    /**
     * Waits for fetchProductDetail's FlagListener by idling the main looper up to 400 times with a
     * 10 ms sleep each time, about four seconds in all. The flag stays null on timeout, so the
     * final check fails on a timeout as well as on false.
     */
    private static void fetch(String id) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>();
        ShopManager.fetchProductDetail(id, new FlagListener() {
            @Override
            public void onFlagResult(boolean result) {
                done.set(result);
            }
        });
        for (int i = 0; i < 400 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, done.get());
    }

    /** The favourite dialog's confirm marks the stored product, a second confirm unmarks it. */
    @Test
    public void favouriteToggledThroughTheDialogAndListed() {
        Context context = RuntimeEnvironment.getApplication();
        ProductEntity shown = product("gid://shopify/Product/fav-1", "Scarf");
        // The stored copy is a separate object from the row but has the same id, so the checks on
        // the store show that the task wrote through AppSettings and not only to the row.
        AppSettings.saveProducts(Collections.singletonList(product("gid://shopify/Product/fav-1", "Scarf")), null);
        List<ProductEntity> rows = new ArrayList<>();
        rows.add(shown);
        Theme5ItemListAdapter adapter = new Theme5ItemListAdapter(context, rows, "test");
        ShopneyFavoriteView heart = new ShopneyFavoriteView(context);

        // Passing true confirms the dialog, so the stored product becomes a favourite and appears
        // in getFavoriteProducts.
        new DismissAndToggleTask(adapter, new AlertDialog.Builder(context).create(), true, shown, heart).run();
        List<String> favourites = new ArrayList<>();
        for (ProductEntity p : AppSettings.getFavoriteProducts(Realm.getDefaultInstance())) {
            favourites.add(p.getId());
        }
        assertTrue(favourites.contains("gid://shopify/Product/fav-1"));
        assertTrue(shown.isFavorite()); // the row takes the stored mark

        // Passing false must leave the stored mark in place, so dismissing the dialog never
        // toggles it.
        new DismissAndToggleTask(adapter, new AlertDialog.Builder(context).create(), false, shown, heart).run();
        assertTrue(AppSettings.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/fav-1").isFavorite()); // dismissed only

        // A second confirm with true clears the mark, and the product drops out of the favourites
        // list.
        new DismissAndToggleTask(adapter, new AlertDialog.Builder(context).create(), true, shown, heart).run();
        assertFalse(AppSettings.findProduct(Realm.getDefaultInstance(), "gid://shopify/Product/fav-1").isFavorite());
        for (ProductEntity p : AppSettings.getFavoriteProducts(Realm.getDefaultInstance())) {
            assertFalse("gid://shopify/Product/fav-1".equals(p.getId()));
        }
    }

    /** Products fetched for their pages and viewed are listed newest first; viewing one again moves it first. */
    @Test
    public void recentlyViewedProducts() throws InterruptedException {
        // The list is cleared first because it lives on the application object, so any entries
        // already in it would change the counts.
        BelritoApplication.instance.recentlyViewedIds.clear();
        fetch("gid://shopify/Product/1002");
        fetch("gid://shopify/Product/1004");
        // The products are viewed as 1002 then 1004, so newest first gives 1004 ("Canvas
        // Sneakers") and then 1002 ("Oxford Shirt").
        SessionManager.getInstance().trackProduct("gid://shopify/Product/1002", null);
        SessionManager.getInstance().trackProduct("gid://shopify/Product/1004", null);
        List<ProductEntity> viewed = BelritoApplication.instance.getRecentlyViewedProducts();
        assertEquals(2, viewed.size());
        assertEquals("Canvas Sneakers", viewed.get(0).getTitle());
        assertEquals("Oxford Shirt", viewed.get(1).getTitle());

        // Viewing 1002 again moves it to the front without adding a second entry, so the size
        // stays 2.
        SessionManager.getInstance().trackProduct("gid://shopify/Product/1002", null);
        viewed = BelritoApplication.instance.getRecentlyViewedProducts();
        assertEquals(2, viewed.size());
        assertEquals("Oxford Shirt", viewed.get(0).getTitle());
    }
}
