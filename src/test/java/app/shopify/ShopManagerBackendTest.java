package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belrito.BelritoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import analytics2.AppSettings;
import analytics2.BooleanListener;
import analytics2.UploadListener;
import app.shop.query.AddressSelectionCallback;
import io.realm.Realm;
import io.swagger.client.backend.ShopBackend;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import models.AddressEntity;

/** ShopManager's calls to the app maker's backend (the in-process replacement seeded with the demo shop). */
@RunWith(RobolectricTestRunner.class)
public class ShopManagerBackendTest {

    /** The start's listener, as the launcher is. */
    static class Listener implements UploadListener {
        volatile Integer errorStatus;
        volatile boolean finished;

        @Override public void onError(ShopManager manager, Exception exception, int statusCode, AddressSelectionCallback retry) { errorStatus = statusCode; }
        @Override public void onFinish() { finished = true; }
        @Override public void onStart() { }
        @Override public void onSuccess() { }
        @Override public void onStoreSelectionRequired() { }
    }

    private static ShopManager start(String shopKey, Listener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopManager manager = new ShopManager(activity, shopKey, null, null, null, null, null, false, null, listener);
        manager.startSession();
        return manager;
    }

    /** The session authenticates by shop key and stores the shop's initial data before the expiry check ends it. */
    @Test
    public void authenticatesAndStoresTheInitialData() throws InterruptedException {
        Listener listener = new Listener();
        ShopManager manager = start("demo-shop-key", listener);
        assertTrue(await(() -> listener.finished));
        String token = BelritoApplication.instance.accessToken;
        assertNotNull(token);
        InitialDataConfigDto stored = manager.buildGson().fromJson(
                BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        assertEquals("Demo Shop", stored.getAppConfig().getAppName());
        assertEquals(ThemeConfigDTO.MenuTypeEnum.LEFT_MENU, stored.getThemeConfig().getMenuType());
        assertTrue(stored.getAppConfig().getForceUpdate().getVersions().contains("3.0.0"));
        List<String> log = ShopBackend.get().getRequestLog();
        assertTrue(log.get(log.size() - 1).startsWith("GET /api/config/initial-data"));
    }

    /** An unknown shop key is refused; after one retry the failure reaches the start's listener. */
    @Test
    public void unknownShopKeyEndsInTheErrorPath() throws InterruptedException {
        Listener listener = new Listener();
        int before = ShopBackend.get().getRequestLog().size();
        start("no-such-shop", listener);
        assertTrue(await(() -> listener.errorStatus != null));
        assertEquals(401, (int) listener.errorStatus);
        assertNull(BelritoApplication.instance.accessToken);
        List<String> log = ShopBackend.get().getRequestLog();
        assertEquals(2, log.size() - before);
        assertTrue(log.get(log.size() - 1).startsWith("POST /authenticate"));
    }

    /** The rate of the chosen currency against the shop's is kept; an unsupported currency is refused. */
    @Test
    public void currencyRateOfTheChosenCurrencyIsKept() throws InterruptedException {
        start("demo-shop-key", new Listener());
        assertTrue(await(() -> BelritoApplication.instance.accessToken != null));
        BelritoApplication.instance.preferences.edit().putString("shopneyMCSelectedCurrencyCode", "eur").commit();
        Boolean[] answer = new Boolean[1];
        ShopManager.fetchCurrencyRate(new BooleanListener() {
            @Override public void onResult(boolean success) { answer[0] = success; }
        });
        assertTrue(await(() -> answer[0] != null));
        assertTrue(answer[0]);
        assertEquals(0.92f, BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f), 0.0001f);

        BelritoApplication.instance.preferences.edit().putString("shopneyMCSelectedCurrencyCode", "XYZ").commit();
        answer[0] = null;
        ShopManager.fetchCurrencyRate(new BooleanListener() {
            @Override public void onResult(boolean success) { answer[0] = success; }
        });
        assertTrue(await(() -> answer[0] != null));
        assertEquals(Boolean.FALSE, answer[0]);
    }

    /** For the signed-in customer, LoyaltyLion gives a token and its signature, Smile a signed customer token. */
    @Test
    public void loyaltyInitGivesTheCustomersTokens() throws InterruptedException {
        AddressEntity customer = new AddressEntity();
        customer.setId(AppSettings.CUSTOMER_ID);
        customer.setShopifyId("gid://shopify/Customer/7");
        customer.setEmail("demo@example.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        start("demo-shop-key", new Listener());
        assertTrue(await(() -> BelritoApplication.instance.accessToken != null));

        Boolean[] lion = new Boolean[1];
        ShopManager.fetchLoyaltyLionCredentials(new ResponseCallback() {
            @Override public void onResponse(boolean success, Object... args) { lion[0] = success; }
        });
        assertTrue(await(() -> lion[0] != null));
        assertTrue(lion[0]);
        assertTrue(BelritoApplication.instance.loyaltyToken.startsWith("demo-site.gid://shopify/Customer/7."));
        assertTrue(BelritoApplication.instance.loyaltySignature.matches("[0-9a-f]{64}"));

        Object[] smile = new Object[1];
        ShopManager.fetchSmileCredentials(new ResponseCallback() {
            @Override public void onResponse(boolean success, Object... args) { smile[0] = success ? args[0] : Boolean.FALSE; }
        });
        assertTrue(await(() -> smile[0] != null));
        assertEquals(3, ((String) smile[0]).split("\\.").length);
        assertEquals(smile[0], BelritoApplication.instance.loyaltyToken);
    }

    /** Idles the main looper while the backend answers on its own thread, until the condition holds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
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
