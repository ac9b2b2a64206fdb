/*
 * Runs each translation path against a local TranslationServer that holds fixed word lists. setUp
 * points the translator's host property at that server, configure writes the shop settings into
 * preferences, and each test builds model objects, starts a translation and blocks in
 * Recorder.await until the callback chain ends. Results are checked on the objects themselves and
 * on the requests the server recorded. Two tests go through the app start instead, adding
 * translation integrations to the stored initial data.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.SplashActivity;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.customer.ResponseListenerAdapter;
import app.shopify.ResultCallback;
import app.shopify.ShopManager;
import io.swagger.client.model.InitialDataConfigDto;
import model.BasketItem;
import model.FeatureFlags;
import model.ItemOption;
import model.MenuItem;
import model.Order;
import model.ProductEntity;
import model.VariantType;
import models.CustomerProfile;
import translate.TranslationServer;
import translation.ParsedValue;

/**
 * The translation jobs against the local translation server: the menu, the profile's fast actions,
 * a product and a page come back translated, the language list loads, and with translation off the
 * texts stay as they are and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    /**
     * Recreated in setUp for each test; the Taiwan test swaps it for one with other word lists.
     */
    private TranslationServer server;
    private BelritoApplication app;

    @Before
    public void setUp() throws Exception {
        app = (BelritoApplication) RuntimeEnvironment.getApplication();
        // Maps source texts to French; the keys match, word for word, the texts the tests put on
        // their models.
        Map<String, String> french = new LinkedHashMap<>();
        french.put("Women", "Femmes");
        french.put("Dresses", "Robes");
        french.put("Blue shirt", "Chemise bleue");
        french.put("A shirt of blue linen.", "Une chemise en lin bleu.");
        french.put("Size", "Taille");
        french.put("Color", "Couleur");
        french.put("About us", "Qui sommes-nous");
        french.put("We make shirts.", "Nous faisons des chemises.");
        french.put("Call us", "Appelez-nous");
        french.put("Linen Shirt", "Chemise en lin");
        french.put("The summer lookbook", "Le lookbook d'été");
        Map<String, Map<String, String>> wordLists = new LinkedHashMap<>();
        wordLists.put("fr", french);
        // German gets an empty list, so it is offered as a language but has no words; the language
        // list expected later follows the order the entries are put here.
        wordLists.put("de", new LinkedHashMap<>());
        server = TranslationServer.start("wg_test", "en", wordLists);
        // The translator's host is taken from this system property, so its requests go to the
        // local server.
        System.setProperty(WeglotTranslator.HOST_PROPERTY, server.getBaseUrl());
        // Clears the translator's static request queue so that no queue carries over from an
        // earlier test.
        WeglotTranslator.queue = null;
    }

    @After
    public void tearDown() {
        // Undoes setUp so that no later test sees the local host or this test's queue; the server
        // is stopped last.
        System.clearProperty(WeglotTranslator.HOST_PROPERTY);
        WeglotTranslator.queue = null;
        server.stop();
    }

    /** The shop's integrations as the start stores them, and the chosen languages. */
    private void configure(String service, boolean translationEnabled) {
        // commit writes synchronously, so the settings are in place before the translation code
        // reads them; the JSON holds one enabled integration whose key is the given service, with
        // the server's key "wg_test".
        app.preferences.edit()
                .putString("initialDataJson", "{\"appConfig\":{\"integrations\":[{\"key\":\"" + service
                        + "\",\"enabled\":true,\"parameters\":{\"apiKey\":\"wg_test\"}}]}}")
                .putString("languageCode", "fr")
                .putString("sourceLanguage", "en")
                .putBoolean("translationEnabled", translationEnabled)
                .commit();
    }

    @Test
    public void menuComesBackTranslated() throws Exception {
        configure("weglot", true);
        MenuItem women = new MenuItem();
        women.setId("1");
        women.setName("Women");
        MenuItem dresses = new MenuItem();
        dresses.setId("2");
        dresses.setName("Dresses");
        women.getChildren().add(dresses);
        // Only the parent is listed, so a translated child shows that nested items are collected
        // as well.
        List<MenuItem> items = new ArrayList<>(Arrays.asList(women));
        Recorder done = new Recorder();

        // As ShopManager.translateMenuItems does with Weglot on.
        assertTrue(WeglotTranslator.isTranslationEnabled());
        // Collects the texts to send from the menu tree; the same list goes to the callback that
        // writes the answers back.
        ArrayList<ParsedValue> source = WeglotTranslator.menuTranslationItems(items);
        WeglotTranslator.translateWithWeglot(FeatureFlags.getWeglotApiKey(), source,
                new ParsedProductListCallback(source, items, new MainThreadCallback(done, items)));
        done.await();

        assertEquals("Femmes", women.getName());
        assertEquals("Robes", dresses.getName());
        // The target language sent is the languageCode that configure stored.
        assertEquals("fr", server.getReceived().get(0).body.get("l_to").getAsString());
    }

    @Test
    public void fastActionsComeBackTranslatedThroughLangShop() throws Exception {
        configure("langshop", true);
        CustomerProfile profile = new CustomerProfile();
        profile.setId(1);
        profile.setPrimaryImageUrl("https://example.com/a.png");
        profile.getFirstAction().setName("Call us");
        Recorder done = new Recorder();

        // As InitialDataApplier does with LangShop on.
        ArrayList<ParsedValue> items = WeglotTranslator.fastActionTranslationItems(profile);
        // The URL is given explicitly, yet the request reaches the local server, which records its
        // headers.
        WeglotTranslator.requestTranslations("https://api.langshop.app/translate", items,
                new JsonItemsUpdateCallback(items, profile, new MainThreadDeliverCallback(done, profile)));
        done.await();

        assertEquals("Appelez-nous", profile.getFirstAction().getName());
        // The request must carry Basic authorization.
        assertTrue(server.getReceived().get(0).authorization.startsWith("Basic "));
    }

    @Test
    public void productComesBackTranslated() throws Exception {
        configure("weglot", true);
        ProductEntity product = new ProductEntity();
        product.setId("p1");
        product.setName("Blue shirt");
        product.setDescription("A shirt of blue linen.");
        VariantType size = new VariantType();
        size.setName("Size");
        product.getVariantTypes().add(size);
        ItemOption color = new ItemOption();
        color.setName("Color");
        BasketItem variant = new BasketItem();
        variant.setId("v1");
        variant.getOptions().add(color);
        product.getBasketItems().add(variant);
        List<ProductEntity> products = new ArrayList<>(Arrays.asList(product));
        Recorder done = new Recorder();

        // Name, description, variant type names and the options of a variant all go into one
        // translation job.
        TranslationUtil.translateProducts(products, new MainThreadCallbackForwarder(done, products));
        done.await();

        assertEquals("Chemise bleue", product.getName());
        assertEquals("Une chemise en lin bleu.", product.getDescription());
        assertEquals("Taille", size.getName());
        assertEquals("Couleur", color.getName());
    }

    /** A product the product page fetched, with Weglot refusing the translation (no target language): stored as it came, and reported. */
    @Test
    public void productSavedAsItCameWhenTheTranslationFails() throws Exception {
        configure("weglot", true);
        // Without languageCode there is no target language; one request is still sent, and the
        // product must be kept under its source title.
        app.preferences.edit().remove("languageCode").commit();
        ProductEntity product = new ProductEntity();
        product.setId("p3");
        product.setName("Linen Shirt");
        Recorder done = new Recorder();

        AppSettings.saveProduct(product, done);
        done.await();

        assertTrue(done.success);
        assertEquals(1, server.getReceived().size());
        // Reads the product back from the default Realm, so saveProduct must have stored it before
        // reporting.
        assertEquals("Linen Shirt", AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), "p3").getTitle());
    }

    @Test
    public void pageComesBackTranslated() throws Exception {
        configure("weglot", true);
        Order page = new Order();
        page.setId("page1");
        page.setName("About us");
        page.setDescription("We make shirts.");
        Recorder done = new Recorder();

        TranslationUtil.translatePage(page, new MainThreadOrderCallbackForwarder(done, page));
        done.await();

        assertEquals("Qui sommes-nous", page.getName());
        assertEquals("Nous faisons des chemises.", page.getDescription());
        // The page's words went out with their text (not empty).
        assertEquals("About us", server.getReceived().get(0).body.getAsJsonArray("words")
                .get(0).getAsJsonObject().get("w").getAsString());
    }

    /** From the start with Weglot on and French chosen, a showcase text and a listed product's title come translated. */
    @Test
    public void startTranslatesShowcasesAndProducts() throws Exception {
        // StartSession.run drives the real start and leaves the splash activity in
        // ShopManager.appContext.
        assertTrue(StartSession.run());
        SplashActivity splash = (SplashActivity) ShopManager.appContext;
        // Inserts two enabled integrations at the head of the stored integrations array and
        // chooses French.
        String json = app.preferences.getString("initialDataJson", null).replace("\"integrations\":[", "\"integrations\":["
                + "{\"key\":\"weglot\",\"enabled\":true,\"parameters\":{\"apiKey\":\"wg_test\"}},{\"key\":\"multi_language\",\"enabled\":true},");
        app.preferences.edit().putString("initialDataJson", json).putString("languageCode", "fr").commit();
        // The ShopManager is built only for its Gson setup, so the edited JSON parses as the start
        // would parse it.
        InitialDataConfigDto data = new ShopManager(splash, splash.getString(R.string.shop_key), null, null, null, null, null,
                false, null, splash).buildGson().fromJson(json, InitialDataConfigDto.class);
        // openBehindTheCheck supplies the intent that opens the home screen with this data.
        Theme5MainActivity home = Robolectric.buildActivity(Theme5MainActivity.class,
                StartSession.openBehindTheCheck(splash, data)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView showcase = home.findViewById(R.id.showcaseRecycler);
        // Polls until the showcase shows the translated title; measure and layout are repeated on
        // each try so rows added by a late answer are laid out before their text is searched.
        assertTrue(UiWait.until(() -> {
            showcase.measure(1080, 1920);
            showcase.layout(0, 0, 1080, 1920);
            return UiWait.contains(showcase, "Le lookbook d'été");
        }));

        home.menuList.performItemClick(home.menuList.getAdapter().getView(2, null, home.menuList), 2, 2); // Shirts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A one-element array lets the lambda keep the view it found, since captured locals must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(UiWait.until(() -> (list[0] = home.findViewById(R.id.productsRv)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0));
        // The first product of the chosen category must hold its translated title in the adapter's
        // items.
        assertEquals("Chemise en lin", ((Theme5ItemListAdapter) list[0].getAdapter()).items.get(0).getName());
    }

    /** On a device set to Traditional Chinese for Taiwan, the start picks the shop's traditional Chinese ("tw"). */
    @Test
    @Config(qualifiers = "zh-rTW")
    public void startPicksTraditionalChineseOnATaiwanDevice() throws Exception {
        // This test needs a "tw" list, so the setUp server is replaced by one offering fr, tw and
        // de, all empty, and the host property is pointed at it; tearDown stops this one.
        server.stop();
        Map<String, Map<String, String>> wordLists = new LinkedHashMap<>();
        for (String language : Arrays.asList("fr", "tw", "de")) {
            wordLists.put(language, new LinkedHashMap<>());
        }
        server = TranslationServer.start("wg_test", "en", wordLists);
        System.setProperty(WeglotTranslator.HOST_PROPERTY, server.getBaseUrl());
        assertTrue(StartSession.run());
        SplashActivity splash = (SplashActivity) ShopManager.appContext;
        String json = app.preferences.getString("initialDataJson", null).replace("\"integrations\":[", "\"integrations\":["
                + "{\"key\":\"weglot\",\"enabled\":true,\"parameters\":{\"apiKey\":\"wg_test\"}},{\"key\":\"multi_language\",\"enabled\":true},");
        // Removing languageCode leaves the start to choose the language from the device locale set
        // by the Config qualifier.
        app.preferences.edit().putString("initialDataJson", json).remove("languageCode").commit();

        assertNotNull(StartSession.openBehindTheCheck(splash, splash.manager.buildGson().fromJson(json, InitialDataConfigDto.class)));
        assertEquals("tw", app.preferences.getString("languageCode", null));
    }

    @Test
    public void languageListLoads() throws Exception {
        configure("weglot", true);
        // With no stored source language, the one checked at the end must come from the settings
        // response.
        app.preferences.edit().remove("sourceLanguage").commit();
        Recorder done = new Recorder();
        LanguageListCallback observer = new LanguageListCallback(done);

        // As ShopManager does for a multi-language shop with Weglot.
        String url = WeglotTranslator.getSettingsUrl();
        // Sent by hand with method 0 and no body; a failed request reports false to the same
        // observer, so await still ends.
        WeglotTranslator.getRequestQueue().add(new JsonRequest(0, url, null,
                new ResponseListenerAdapter(observer), error -> observer.onResult(false)));
        done.await();

        assertTrue(done.success);
        // The source language comes first, then the languages in the order setUp added their
        // lists.
        assertEquals(Arrays.asList("en", "fr", "de"), done.args[0]);
        assertEquals("en", AppSettings.getLanguageSettings(io.realm.Realm.getDefaultInstance()).getSourceLanguage());
    }

    @Test
    public void translationOffLeavesTextsAsTheyAre() throws Exception {
        // The service key "none" with translation switched off.
        configure("none", false);
        assertTrue(!WeglotTranslator.isTranslationEnabled());
        ProductEntity product = new ProductEntity();
        product.setId("p2");
        product.setName("Blue shirt");
        List<ProductEntity> products = new ArrayList<>(Arrays.asList(product));
        Recorder done = new Recorder();

        TranslationUtil.translateProducts(products, new MainThreadCallbackForwarder(done, products));
        done.await();

        assertEquals("Blue shirt", product.getName());
        // The callback must get the very list that was passed, and the empty record shows that no
        // request reached the server.
        assertEquals(products, done.args[0]);
        assertTrue(server.getReceived().isEmpty());
    }

    /** Keeps the result a callback chain ends with, running the main looper until it comes. */
    static final class Recorder implements ResultCallback {
        /**
         * Volatile because onResult may run on a thread other than the one polling in await.
         */
        volatile boolean called;
        volatile boolean success;
        volatile Object[] args;

        @Override
        public void onResult(boolean success, Object... args) {
            this.success = success;
            this.args = args;
            // called is written last, so once await sees it, success and args are already visible.
            this.called = true;
        }

        void await() throws InterruptedException {
            // Waits at most 20 seconds; each round runs queued main-looper tasks, where callbacks
            // delivered on the main thread run, then sleeps 20 ms so background work can go on.
            long end = System.currentTimeMillis() + 20000;
            while (!called && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Fails with this message when the deadline passes with no result.
            assertTrue("no result came", called);
            assertNotNull(args);
        }
    }
}
