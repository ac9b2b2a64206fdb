package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.SplashActivity;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import com.fatboyindustrial.gsonjodatime.Converters;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.function.UnaryOperator;

import analytics2.WeglotTranslator;
import app.model.AppConfigModel;
import app.model.ShopEntity;
import app.shopify.ShopManager;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;
import model.ProductEntity;
import translate.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class CommonChooseLanguageAndCurrencyActivityTest {

    /** The store outlives the test: the config and shop kept here go, as later tests start without them. */
    private TranslationServer translation;

    @After
    public void forgetTheKeptConfig() {
        if (translation != null) {
            System.clearProperty(WeglotTranslator.HOST_PROPERTY);
            WeglotTranslator.queue = null;
            translation.stop();
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppConfigModel.class);
        realm.delete(ShopEntity.class);
        realm.commitTransaction();
    }

    /** Picking another language and currency and saving stores both and hands them back to the home screen. */
    @Test
    public void languageAndCurrencyChange() throws InterruptedException {
        assertTrue(StartSession.run());
        // What the start keeps after its expiry check: the app config and the shop, read from the initial data
        // as the start reads it (ShopManager.buildGson).
        InitialDataConfigDto data = new GsonBuilder()
                .registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter()).create().fromJson(
                BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        AppConfigModel config = new AppConfigModel();
        config.appId = data.getAppConfig().getAppId();
        config.multiCurrencyEnabled = data.getAppConfig().getMultiCurrencyEnabled();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(config);
        realm.copyToRealmOrUpdate(DtoMapper.toShopEntity(data.getShopConfig(), config.appId));
        realm.commitTransaction();

        CommonChooseLanguageAndCurrencyActivity activity =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.languageLy).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.currencyLy).getVisibility());
        assertTrue(activity.languages.size() > 1);
        String from = activity.selectedLanguage;

        activity.findViewById(R.id.languageLy).performClick();
        int language = activity.languages.get(0).getCode().equalsIgnoreCase(from) ? 1 : 0;
        pick(language);
        assertEquals(activity.languages.get(language).getCode(), activity.selectedLanguage);
        assertEquals(activity.languages.get(language).getName(), activity.languageValue.getText().toString());

        activity.findViewById(R.id.currencyLy).performClick();
        pick(activity.currencyCodes.indexOf("EUR"));
        assertEquals("EUR", activity.currencyValue.getText().toString());

        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.selectedLanguage, result.getStringExtra("languageCode"));
        assertEquals(activity.selectedLanguage, BelritoApplication.instance.preferences.getString("languageCode", null));
        assertTrue(result.hasExtra("currencyCode") || result.hasExtra("shopneyMCSelectedCurrencyCode"));
    }

    /** With the shop's multi-currency, the storefront answers the restarted app's queries in EUR. */
    @Test
    public void eurPricesAfterChoosingEurWithTheShopsMultiCurrency() throws Exception {
        assertEquals("€35.88", firstPriceAfterChoosingEur(json -> json)); // 39.00 USD at the storefront's rate
    }

    /** With the app maker's multi-currency, the prices are converted at the rate fetched after the change. */
    @Test
    public void eurPricesAfterChoosingEurWithTheAppMakersMultiCurrency() throws Exception {
        assertEquals("€35.88", firstPriceAfterChoosingEur(json -> json.replace("\"multiCurrencyEnabled\":true", "\"multiCurrencyEnabled\":false")
                .replace("\"integrations\":[", "\"integrations\":[{\"key\":\"multi_currency\",\"enabled\":true},")));
    }

    /**
     * A Latin American Spanish device (es-419: its region is no ISO country) and a shop config without a currency, no
     * currency chosen: the prices show in the US dollars that stand in.
     */
    @Test
    @Config(qualifiers = "b+es+419")
    public void pricesShowOnALatinAmericanSpanishDevice() throws Exception {
        assertEquals("USD39.00", firstShirtPrice(firstScreen(data -> data.replace("\"currency\":\"USD\",", ""))));
    }

    /** Weglot on, French chosen on the language screen: the restarted app's Leather Boots page (a Shoes row) reads in French. */
    @Test
    public void weglotFrenchReachesTheProductPage() throws Exception {
        Theme5MainActivity home = afterChoosing("weglot", "fr");
        home.menuList.performItemClick(home.menuList.getAdapter().getView(3, null, home.menuList), 3, 3); // Shoes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = UiWait.waitFor(() -> {
            RecyclerView rows = home.findViewById(R.id.productsRv);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? rows : null;
        });
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<ProductEntity> rows = ((Theme5ItemListAdapter) list.getAdapter()).items;
        int row = 0;
        while (!"Bottes en cuir".equals(rows.get(row).getTitle())) {
            row++;
        }
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = UiWait.waitFor(() -> shadowOf(home).getNextStartedActivity());
        Activity page = Robolectric.buildActivity(Theme5ProductDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View screen = page.getWindow().getDecorView();
        screen.measure(1080, 1920);
        screen.layout(0, 0, 1080, 1920);
        assertTrue(UiWait.contains(screen, "Bottes en cuir"));
        assertFalse(UiWait.contains(screen, "Leather Boots"));
    }

    /** LangShop on, Dutch chosen on the language screen: the restarted app's home shows the showcase's Dutch texts. */
    @Test
    public void langShopDutchReachesTheHome() throws Exception {
        RecyclerView showcase = afterChoosing("langshop", "nl").findViewById(R.id.showcaseRecycler);
        assertTrue(UiWait.until(() -> {
            showcase.measure(1080, 1920);
            showcase.layout(0, 0, 1080, 1920);
            return UiWait.contains(showcase, "Spijkerjack");
        }));
        assertFalse(UiWait.contains(showcase, "Denim Jacket"));
    }

    /**
     * The shop with the translation service and the languages English and the given one: from the home screen's language
     * row, the language is chosen and saved, and the app restarts (the launcher). Gives the restarted app's first screen.
     */
    private Theme5MainActivity afterChoosing(String service, String language) throws Exception {
        Map<String, String> words = new HashMap<>();
        words.put("Leather Boots", "Bottes en cuir");
        words.put("Denim Jacket", "Spijkerjack");
        translation = TranslationServer.start("wg_test", "en", Collections.singletonMap(language, words));
        System.setProperty(WeglotTranslator.HOST_PROPERTY, translation.getBaseUrl());
        WeglotTranslator.queue = null;
        UnaryOperator<String> edit = json -> json.replace("\"integrations\":[", "\"integrations\":[{\"key\":\"" + service
                + "\",\"enabled\":true,\"parameters\":{\"apiKey\":\"wg_test\"}},{\"key\":\"multi_language\",\"enabled\":true,"
                + "\"parameters\":{\"languages\":[\"en\",\"" + language + "\"]}},");
        return chooseAndRestart(edit, R.id.languageLy, activity -> 1);
    }

    /**
     * Behind the check (the initial data as edit makes it), the home screen's language and currency row opens this
     * screen; the option the row's list gives is saved, and the app restarts (the launcher). Gives the restarted app's
     * first screen.
     */
    private static Theme5MainActivity chooseAndRestart(UnaryOperator<String> edit, int row,
            ToIntFunction<CommonChooseLanguageAndCurrencyActivity> option) throws Exception {
        Theme5MainActivity home = firstScreen(edit);
        home.findViewById(R.id.currencyTv).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        CommonChooseLanguageAndCurrencyActivity activity =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, open).setup().get();
        activity.findViewById(row).performClick();
        pick(option.applyAsInt(activity));
        activity.findViewById(R.id.saveBtn).performClick();
        shadowOf(home).receiveResult(open, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue("no restart", UiWait.until(home::isFinishing));
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clearNextStartedActivities();
        return firstScreen(edit);
    }

    /**
     * Behind the check (the shop's initial data as edit makes it), the home screen's language and currency row opens
     * this screen; EUR is saved, the home screen takes the result and restarts the app. Gives the first price of the
     * "Shirts" page of the restarted app's first screen.
     */
    private static String firstPriceAfterChoosingEur(UnaryOperator<String> edit) throws Exception {
        return firstShirtPrice(chooseAndRestart(edit, R.id.currencyLy, activity -> activity.currencyCodes.indexOf("EUR")));
    }

    /** The first price of the "Shirts" page, opened from the home screen's menu. */
    private static String firstShirtPrice(Theme5MainActivity again) throws Exception {
        again.menuList.performItemClick(again.menuList.getAdapter().getView(2, null, again.menuList), 2, 2); // Shirts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(UiWait.until(() -> (list[0] = again.findViewById(R.id.productsRv)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0));
        list[0].measure(1080, 1920);
        list[0].layout(0, 0, 1080, 1920);
        return ((TextView) list[0].getChildAt(0).findViewById(R.id.productPriceTv)).getText().toString();
    }

    /** The start, then the way behind the check with the initial data as edit makes it: the first screen. */
    private static Theme5MainActivity firstScreen(UnaryOperator<String> edit) throws Exception {
        assertTrue(StartSession.run());
        SplashActivity splash = (SplashActivity) ShopManager.appContext;
        String json = edit.apply(BelritoApplication.instance.preferences.getString("initialDataJson", null));
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", json).commit();
        InitialDataConfigDto data = new ShopManager(splash, splash.getString(R.string.shop_key), null, null, null, null, null,
                false, null, splash).buildGson().fromJson(json, InitialDataConfigDto.class);
        Theme5MainActivity home = Robolectric.buildActivity(Theme5MainActivity.class, StartSession.openBehindTheCheck(splash, data)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** Checks the row in the open list of options and confirms it. */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = dialog.findViewById(R.id.optionList);
        list.setItemChecked(row, true);
        dialog.findViewById(R.id.optionConfirmBtn).performClick();
    }
}
