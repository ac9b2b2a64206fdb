package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
    public void loyaltyPageStartsTheWidgetForTheCustomer() throws Exception {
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

        // The widget checks the signature against the date, the customer's id and email: the date is the one signed.
        Matcher auth = Pattern.compile("customer:\\{id:'([^']*)',email:'([^']*)'},auth:\\{date:'([^']*)',token:'([^']*)'").matcher(page);
        assertTrue(page, auth.find());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("demo-loyaltylion-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder signature = new StringBuilder();
        for (byte b : mac.doFinal((auth.group(3) + auth.group(1) + auth.group(2)).getBytes(StandardCharsets.UTF_8))) {
            signature.append(String.format("%02x", b));
        }
        assertEquals(page, signature.toString(), auth.group(4));
    }
}
