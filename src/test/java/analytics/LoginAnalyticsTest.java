/*
 * Builds a storefront answer that holds a customer and runs LoginResultHandler with it directly on
 * the test thread. It then checks that the callback reports success, that AnalyticsTracker2's
 * stream ends with a LOGIN event whose source is APPLICATION, and that the KlaviyoServer receives
 * one track request and one identify request. setUp points KlaviyoTracker at a newly started
 * server and turns on only Klaviyo; tearDown stops any request queue first and then the server.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.List;

import analytics2.AnalyticsTracker2;
import app.shopify.LoginResultHandler;
import klaviyo.KlaviyoServer;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import storefront.ApiResponse;
import storefront.GraphResponse;

/**
 * A successful login reaches the app's event stream, and Klaviyo gets the login event and the
 * identify request.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAnalyticsTest {
    private KlaviyoServer server;

    @Before
    public void setUp() throws Exception {
        server = KlaviyoServer.start();
        System.setProperty(KlaviyoTracker.HOST_PROPERTY, server.getBaseUrl());
        KlaviyoTracker.requestQueue = null;
        // Klaviyo is the only integration listed, so any other integration gets no config.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson",
                "{\"appConfig\":{\"integrations\":[{\"key\":\"klaviyo\",\"enabled\":true}]}}").commit();
    }

    @After
    public void tearDown() {
        if (KlaviyoTracker.requestQueue != null) {
            KlaviyoTracker.requestQueue.stop();
            KlaviyoTracker.requestQueue = null;
        }
        System.clearProperty(KlaviyoTracker.HOST_PROPERTY);
        server.stop();
    }

    /** The client's answer to a query, as the storefront client hands it over. */
    private static ApiResponse answer(ApiModels.QueryResult data) throws Exception {
        // The test reaches ResponseBody's constructor that takes a GraphResponse through
        // reflection and setAccessible, so it can build the wrapper the handler expects. The
        // GraphResponse is given the data and null as its second argument.
        Constructor<ApiResponse.ResponseBody> constructor =
                ApiResponse.ResponseBody.class.getDeclaredConstructor(GraphResponse.class);
        constructor.setAccessible(true);
        return constructor.newInstance(new GraphResponse(data, null));
    }

    @Test
    public void loginReachesTheStreamAndKlaviyo() throws Exception {
        ApiModels.Customer customer = new ApiModels.Customer();
        customer.responseData.put("id", new ID("gid://shopify/Customer/7"));
        customer.responseData.put("email", "ada@example.com");
        customer.responseData.put("firstName", "Ada");
        ApiModels.QueryResult data = new ApiModels.QueryResult();
        data.responseData.put("customer", customer);
        ApiModels.CustomerAccount[] customers = new ApiModels.CustomerAccount[1];
        boolean[] succeeded = new boolean[1];

        // The arguments, in order, are: the customer answer, an empty second answer, null, a
        // callback that stores the success flag in succeeded[0], the one-slot customers array, a
        // token string and an expiry one day ahead.
        new LoginResultHandler(answer(data), answer(new ApiModels.QueryResult()), null,
                (success, args) -> succeeded[0] = success, customers, "token-1", DateTime.now().plusDays(1)).run();

        assertTrue(succeeded[0]);
        List<AnalyticsTracker2.StreamEvent> stream = AnalyticsTracker2.getInstance().getStream();
        AnalyticsTracker2.StreamEvent login = stream.get(stream.size() - 1);
        assertEquals("LOGIN", login.fields.get("action"));
        assertEquals("APPLICATION", login.fields.get("source"));
        // The two Klaviyo requests may arrive in either order, so each one is picked out by its
        // kind.
        List<KlaviyoServer.Received> received = server.awaitReceived(2, 10000);
        assertEquals(2, received.size());
        KlaviyoServer.Received track = "track".equals(received.get(0).kind) ? received.get(0) : received.get(1);
        KlaviyoServer.Received identify = "identify".equals(received.get(0).kind) ? received.get(0) : received.get(1);
        assertEquals("Log Into Account On Mobile", track.getEvent());
        assertEquals("ANDROID", track.getProperties().get("channel").getAsString());
        assertTrue(identify.valid);
        // The identify request must be valid and must carry the token field and the customer's
        // email under properties.$email.
        assertEquals("KLAVIYO_PUBLIC_KEY", identify.payload.get("token").getAsString());
        assertEquals("ada@example.com", identify.payload.getAsJsonObject("properties").get("$email").getAsString());
    }
}
