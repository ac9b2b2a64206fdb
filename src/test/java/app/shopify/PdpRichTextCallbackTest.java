package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import com.belrito.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.swagger.client.api.IntegrationEndpointsApi;

@RunWith(RobolectricTestRunner.class)
public class PdpRichTextCallbackTest {

    /** The product page's rich text comes in the asked language on the main thread; an unknown handle fails. */
    @Test
    public void richTextOfAProductInItsLanguage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShopManagerBackendTest.await(() -> BelritoApplication.instance.accessToken != null));
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);

        Object[] text = new Object[2];
        api.getPdpRichTextAsync("linen-shirt", "de", new PdpRichTextCallback("linen-shirt", "de", new ResponseCallback() {
            @Override public void onResult(boolean success, Object... args) { text[0] = success; text[1] = args[0]; }
        }));
        assertTrue(ShopManagerBackendTest.await(() -> text[0] != null));
        assertEquals(true, text[0]);
        assertEquals("<h3>Pflege</h3><p>Kalt waschen. An der Leine trocknen.</p>", text[1]);

        text[0] = null;
        api.getPdpRichTextAsync("no-such-product", "en", new PdpRichTextCallback("no-such-product", "en", new ResponseCallback() {
            @Override public void onResult(boolean success, Object... args) { text[0] = success; text[1] = args[0]; }
        }));
        assertTrue(ShopManagerBackendTest.await(() -> text[0] != null));
        assertEquals(false, text[0]);
        assertEquals("No rich text for no-such-product", text[1]);
    }
}
