package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.belrito.base.UiWait;
import app.util.DtoMapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.swagger.client.model.ShopConfigDTO;
import app.model.ShopEntity;
import io.realm.Realm;
import models.AddressEntity;

@RunWith(RobolectricTestRunner.class)
public class CommonLoyaltyActivityTest {

    /** The signed-in customer and the shop stored here go, so that later tests start signed out, as before a start. */
    @After
    public void signOut() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AddressEntity.class);
        realm.delete(ShopEntity.class);
        realm.commitTransaction();
    }

    /** The loyalty screen asks the backend for the customer's LoyaltyLion token and loads the widget page with it. */
    @Test
    public void loyaltyPageStartsTheWidgetForTheCustomer() throws InterruptedException {
        BackendSession.start();
        // The shop of the initial data the start loaded, kept as the start keeps it after its expiry check.
        JsonObject initialData = JsonParser.parseString(
                BelritoApplication.instance.preferences.getString("initialDataJson", null)).getAsJsonObject();
        ShopConfigDTO shop = new Gson().fromJson(initialData.get("shopConfig"), ShopConfigDTO.class);
        String appId = initialData.getAsJsonObject("appConfig").get("appId").getAsString();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(DtoMapper.toShopEntity(shop, appId));
        realm.commitTransaction();
        assertTrue(UiWait.logIn("demo@example.com", "demo1234")); // the login keeps the customer's Shopify id

        CommonLoyaltyActivity activity = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        LoyaltyLionFragment fragment = (LoyaltyLionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.loyaltyContainer);
        ShadowWebView web = shadowOf(fragment.webView);
        BackendSession.await(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("loyaltylion.init({token:'" + BelritoApplication.instance.loyaltyToken + "'"));
        assertTrue(page, page.contains("demo@example.com"));
        assertTrue(web.getLastLoadDataWithBaseURL().baseUrl, web.getLastLoadDataWithBaseURL().baseUrl
                .equals("https://" + shop.getDomain()));
    }
}
