/*
 * Sends analytics events by Base64-encoding a JSON event into the query of a GET to the track
 * endpoint and queuing that request on a shared Volley queue. createEvent builds the event
 * envelope, and toJsonObject turns a payload object into JSON through Gson. toBase64 and
 * buildTrackUrl then form the URL, and sendRequest queues it, ignoring both the response and any
 * error. The static queue is created on the first send, and newRequestQueue can point it at
 * another host while keeping the same paths.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import model.FeatureFlags;

import org.json.JSONObject;

public class KlaviyoTracker {

    public static RequestQueue requestQueue;

    public static void trackCollectionViewed(String id, String name) {
        // Nothing is built or sent while the feature flag is off.
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject message;
            try {
                message = createEvent("Collection Viewed");

                message.put("properties", toJsonObject(new CollectionViewedPayload(id, name)));

                message.put("customer_properties", toJsonObject(new ProfilePayload()));

            } catch (Exception e) {
                message = null;
            }
            sendRequest(buildTrackUrl(message));
        }
    }

    public static String toBase64(JSONObject jsonObject) {
        try {
            // Encodes the JSON text without line breaks so that it fits in one query value, and
            // any failure yields an empty string.
            byte[] utf8Bytes = Base64.encode(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            return  new String(utf8Bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String buildTrackUrl(JSONObject jsonObject) {
        return new StringBuilder()
                .append("https://a.klaviyo.com/api/track?data=")
                .append(toBase64(jsonObject)).toString();
    }

    public static JSONObject createEvent(String event) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("service", "api");
            // The event name gets a suffix, so "Collection Viewed" becomes "Collection Viewed On
            // Mobile".
            jsonObject.put("event", new StringBuilder().append(event).append(" On Mobile").toString());
            jsonObject.put("token", "");

        } catch (Exception e) {}

        return jsonObject;
    }

    public static JSONObject toJsonObject(Object object) {
        Gson gson = new Gson();
        String json = null;
        try {
            json = gson.toJson(
                    object);
            // The object goes through Gson text so that a payload's SerializedName keys become the
            // JSONObject's keys, and any failure returns null.
            return new JSONObject(json);
        } catch (Exception e) {}
        return null;
    }

    public static void sendRequest(String url) {

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                },
                error -> {
                });

        if (requestQueue == null) {
            requestQueue =
                    newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        requestQueue.add(postRequest);
    }

    /** The system property naming a host that replaces https://a.klaviyo.com. */
    public static final String HOST_PROPERTY = "klaviyo.host";

    /**
     * A queue that sends to Klaviyo, or, when the klaviyo.host property is set (for example
     * "http://127.0.0.1:8123"), to that host instead, with the same paths and queries.
     */
    static RequestQueue newRequestQueue(Context context) {
        final String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            return Volley.newRequestQueue(context);
        }
        return Volley.newRequestQueue(context, new HurlStack(url -> url.startsWith("https://a.klaviyo.com/")
                ? host + url.substring("https://a.klaviyo.com".length()) : url));
    }
}
