/*
 * Robolectric tests cover the start of a shop session and the currency rate lookup. start builds a
 * ShopManager for a shop key and starts its session; the test then waits until the application
 * holds an access token. A currency code is written to the shared preferences, and
 * fetchCurrencyRate reports through a BooleanListener: on success the rate is stored in the
 * preferences, and for a code it cannot serve it reports false.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belrito.BelritoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import analytics2.BooleanListener;
import analytics2.UploadListener;
import app.shop.query.AddressSelectionCallback;

/** ShopManager's calls to the app maker's backend (the in-process replacement seeded with the demo shop). */
@RunWith(RobolectricTestRunner.class)
public class ShopManagerBackendTest {

    /** The start's listener, as the launcher is. */
    static class Listener implements UploadListener {
        /**
         * Set from onError's status code, and stays null if no error is reported; finished turns
         * true in onFinish.
         */
        volatile Integer errorStatus;
        volatile boolean finished;

        @Override public void onError(ShopManager manager, Exception exception, int statusCode, AddressSelectionCallback retry) { errorStatus = statusCode; }
        @Override public void onFinish() { finished = true; }
        @Override public void onStart() { }
        @Override public void onSuccess() { }
        @Override public void onStoreSelectionRequired() { }
    }

    /**
     * A set-up activity serves as the context. Only the shop key and the listener are given; the
     * other arguments are null or false.
     */
    private static ShopManager start(String shopKey, Listener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopManager manager = new ShopManager(activity, shopKey, null, null, null, null, null, false, null, listener);
        manager.startSession();
        return manager;
    }

    /** The rate of the chosen currency against the shop's is kept; an unsupported currency is refused. */
    @Test
    public void currencyRateOfTheChosenCurrencyIsKept() throws InterruptedException {
        start("demo-shop-key", new Listener());
        // This class's await returns false on timeout instead of failing, so each call is wrapped
        // in assertTrue.
        assertTrue(await(() -> BelritoApplication.instance.accessToken != null));
        // commit writes synchronously, so the code is already stored when fetchCurrencyRate runs.
        BelritoApplication.instance.preferences.edit().putString("shopneyMCSelectedCurrencyCode", "eur").commit();
        // A one-element array lets the anonymous listener hand back its result; null means no
        // answer yet.
        Boolean[] answer = new Boolean[1];
        ShopManager.fetchCurrencyRate(new BooleanListener() {
            @Override public void onResult(boolean success) { answer[0] = success; }
        });
        assertTrue(await(() -> answer[0] != null));
        assertTrue(answer[0]);
        // Read with a default of 0, so a missing rate fails; 0.92 must match within 0.0001.
        assertEquals(0.92f, BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f), 0.0001f);

        BelritoApplication.instance.preferences.edit().putString("shopneyMCSelectedCurrencyCode", "XYZ").commit();
        // Reset so the wait below sees the new answer, not the earlier true.
        answer[0] = null;
        ShopManager.fetchCurrencyRate(new BooleanListener() {
            @Override public void onResult(boolean success) { answer[0] = success; }
        });
        assertTrue(await(() -> answer[0] != null));
        // Comparing with Boolean.FALSE requires an answer to have arrived and to be false.
        assertEquals(Boolean.FALSE, answer[0]);
    }

    /** Idles the main looper while the backend answers on its own thread, until the condition holds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms is about 5 seconds. The condition is checked after each idle, so
        // main-thread posts have run before every check.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
