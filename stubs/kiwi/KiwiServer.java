// Stand-in for the Kiwi Sizing size-chart service (GET https://app.kiwisizing.com/size?shop=&collections=&tags=
// &product=&vendor=&type=&source=, a service that can't be reached here): a small HTTP server on 127.0.0.1 with a
// random port. Its chart rules come from size-charts.json (per shop domain, a list of rules: match "type", "vendor",
// "tag", "collection" or "product" with a value, and the chart's title, columns and rows); the first rule that the
// product described by the query matches is answered as an HTML page with the size table, and an empty body says
// the product has no chart. Point the app at it with System.setProperty(KiwiSizing.HOST_PROPERTY, getBaseUrl()).
package kiwi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class KiwiServer {
    private final HttpServer server;
    private final JsonObject charts;

    private KiwiServer(HttpServer server, JsonObject charts) {
        this.server = server;
        this.charts = charts;
    }

    /** Starts a server on a free port of the loopback address with the rules of size-charts.json. */
    public static KiwiServer start() throws IOException {
        JsonObject charts;
        try (InputStreamReader reader = new InputStreamReader(
                KiwiServer.class.getResourceAsStream("size-charts.json"), StandardCharsets.UTF_8)) {
            charts = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        KiwiServer kiwiServer = new KiwiServer(httpServer, charts);
        httpServer.createContext("/size", kiwiServer::handle);
        httpServer.start();
        return kiwiServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        JsonObject chart = chartFor(query);
        byte[] body = chart != null ? page(chart).getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The first rule of the shop that the product matches, or null. */
    private JsonObject chartFor(Map<String, String> query) {
        JsonElement rules = charts.get(query.getOrDefault("shop", ""));
        if (rules == null) {
            return null;
        }
        for (JsonElement element : rules.getAsJsonArray()) {
            JsonObject rule = element.getAsJsonObject();
            String value = rule.get("value").getAsString();
            String match = rule.get("match").getAsString();
            boolean matches;
            switch (match) {
                case "tag":
                    matches = contains(query.get("tags"), value);
                    break;
                case "collection":
                    matches = contains(query.get("collections"), value);
                    break;
                default: // type, vendor, product: the parameter of that name
                    matches = value.equalsIgnoreCase(query.getOrDefault(match, ""));
            }
            if (matches) {
                return rule;
            }
        }
        return null;
    }

    /** Whether the comma-joined list holds the value. */
    private static boolean contains(String list, String value) {
        return list != null && Arrays.stream(list.split(",")).anyMatch(item -> item.trim().equalsIgnoreCase(value));
    }

    private static String page(JsonObject chart) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(chart.get("title").getAsString())).append("</title></head><body><h1>")
                .append(escape(chart.get("title").getAsString())).append("</h1><table><tr>");
        for (JsonElement column : chart.getAsJsonArray("columns")) {
            html.append("<th>").append(escape(column.getAsString())).append("</th>");
        }
        html.append("</tr>");
        for (JsonElement row : chart.getAsJsonArray("rows")) {
            html.append("<tr>");
            for (JsonElement cell : (JsonArray) row) {
                html.append("<td>").append(escape(cell.getAsString())).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> parameters(String query) {
        Map<String, String> parameters = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                parameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }
}
