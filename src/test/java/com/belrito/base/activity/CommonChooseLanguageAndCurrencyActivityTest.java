package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.StartSession;
import com.belrito.base.UiWait;

import com.fatboyindustrial.gsonjodatime.Converters;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.model.AppConfigModel;
import app.model.ShopEntity;
import app.util.DtoMapper;
import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;

@RunWith(RobolectricTestRunner.class)
public class CommonChooseLanguageAndCurrencyActivityTest {

    /** The store outlives the test: the config and shop kept here go, as later tests start without them. */
    @After
    public void forgetTheKeptConfig() {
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

    /** Checks the row in the open list of options and confirms it. */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = dialog.findViewById(R.id.optionList);
        list.setItemChecked(row, true);
        dialog.findViewById(R.id.optionConfirmBtn).performClick();
    }
}
