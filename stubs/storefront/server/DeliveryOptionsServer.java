// Stand-in for the shop's checkout delivery-options endpoint (GET https://<shop domain>/api/checkouts/<token>/
// delivery_options.json with the X-Shopify-Storefront-Access-Token header, a service that can't be reached here):
// a small HTTP server on 127.0.0.1 with a random port that answers, for a checkout of the in-process storefront
// (StorefrontServer), the pick-up locations of the checkout's country, 404 for an unknown checkout and 401 without
// the access-token header. Point the app at it with System.setProperty("storefront.host", getBaseUrl()).
package storefront.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeliveryOptionsServer {
    private static final Pattern PATH = Pattern.compile("/api/checkouts/([^/]+)/delivery_options\\.json");
    private final HttpServer server;

    private DeliveryOptionsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of the loopback address. */
    public static DeliveryOptionsServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/api/checkouts/", DeliveryOptionsServer::handle);
        httpServer.start();
        return new DeliveryOptionsServer(httpServer);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        Map<String, Object> answer = matcher.matches() ? StorefrontServer.get().deliveryOptions(matcher.group(1)) : null;
        int status = 200;
        if (exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token") == null) {
            status = 401;
            answer = Collections.singletonMap("errors", "Unauthorized");
        } else if (answer == null) {
            status = 404;
            answer = Collections.singletonMap("errors", "Not Found");
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
