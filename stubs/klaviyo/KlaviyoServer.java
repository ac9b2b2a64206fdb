// Stand-in for Klaviyo's legacy track/identify HTTP API (https://a.klaviyo.com/api/track and /api/identify, a
// service that can't be reached here): a small HTTP server on 127.0.0.1 with a random port that decodes each
// request's Base64 "data" parameter, answers "1" for a valid payload and "0" otherwise (as that API does), and keeps
// every request it receives. Point the app at it with System.setProperty(KlaviyoTracker.HOST_PROPERTY, getBaseUrl()).
package klaviyo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class KlaviyoServer {
    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    private KlaviyoServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of the loopback address. */
    public static KlaviyoServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        KlaviyoServer klaviyoServer = new KlaviyoServer(httpServer);
        httpServer.createContext("/api/track", exchange -> klaviyoServer.handle(exchange, "track"));
        httpServer.createContext("/api/identify", exchange -> klaviyoServer.handle(exchange, "identify"));
        httpServer.start();
        return klaviyoServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, String kind) throws IOException {
        // The app puts the standard Base64 alphabet (with + / =) into the query unescaped, so the
        // raw query is read as it came.
        String data = parameter(exchange.getRequestURI().getRawQuery(), "data");
        JsonObject payload = decode(data);
        boolean valid = payload != null && isValid(kind, payload);
        synchronized (received) {
            received.add(new Received(kind, exchange.getRequestMethod(), data, payload, valid));
            received.notifyAll();
        }
        byte[] body = (valid ? "1" : "0").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static JsonObject decode(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            String json = new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A track needs an event name; an identify needs properties naming the person. */
    private static boolean isValid(String kind, JsonObject payload) {
        if ("track".equals(kind)) {
            return payload.has("event") && !payload.get("event").isJsonNull()
                    && !payload.get("event").getAsString().isEmpty();
        }
        return payload.has("properties") && payload.get("properties").isJsonObject();
    }

    /** Waits until at least count requests have come, or the time is up; returns what came. */
    public List<Received> awaitReceived(int count, long timeoutMillis) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        synchronized (received) {
            while (received.size() < count) {
                long left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime());
                if (left <= 0) {
                    break;
                }
                received.wait(left);
            }
            return new ArrayList<>(received);
        }
    }

    /** One received request: track or identify, its method, the raw data and the decoded payload. */
    public static final class Received {
        public final String kind;
        public final String method;
        public final String data;
        public final JsonObject payload;
        public final boolean valid;

        Received(String kind, String method, String data, JsonObject payload, boolean valid) {
            this.kind = kind;
            this.method = method;
            this.data = data;
            this.payload = payload;
            this.valid = valid;
        }

        public String getEvent() {
            return payload != null && payload.has("event") ? payload.get("event").getAsString() : null;
        }

        public JsonObject getProperties() {
            return payload != null && payload.has("properties") && payload.get("properties").isJsonObject()
                    ? payload.getAsJsonObject("properties") : null;
        }

        public JsonObject getCustomerProperties() {
            return payload != null && payload.has("customer_properties")
                    && payload.get("customer_properties").isJsonObject()
                    ? payload.getAsJsonObject("customer_properties") : null;
        }
    }
}
