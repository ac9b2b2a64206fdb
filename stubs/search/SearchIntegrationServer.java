// Stand-in for the shop's hosted search integration (the service the app reaches at https://<site id> and
// https://<search domain>, which can't be reached here): a small HTTP server on 127.0.0.1 with a random port that
// answers from the storefront's catalogue (storefront/server/catalogue.json):
//   /search?q=&collection=&page=&resultsPerPage=&sort=&reverse=&<vendor|product_type|tag>=  the products matching
//       the words of q in a collection (title, handle or id), filtered, sorted and paged, as
//       {"results":[...],"pagination":{...}}, the shape app.parser.ProductJsonParser reads;
//   /api/suggest/query?q=  (GET, or POST {siteId, query, suggestionCount})  up to suggestionCount (4 if none)
//       titles, types, vendors, tags and collections with a word starting with the text, as {"suggestions":[{"text"}]}.
// Point the app at it with System.setProperty(RequestHelper.HOST_PROPERTY, getBaseUrl()).
package search;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SearchIntegrationServer {
    private static final int DEFAULT_PER_PAGE = 20;
    private static final int DEFAULT_SUGGESTIONS = 4;

    private final HttpServer server;
    private final JsonObject catalogue;

    private SearchIntegrationServer(HttpServer server, JsonObject catalogue) {
        this.server = server;
        this.catalogue = catalogue;
    }

    /** Starts a server on a free port of the loopback address. */
    public static SearchIntegrationServer start() throws IOException {
        JsonObject catalogue;
        try (InputStream in = SearchIntegrationServer.class.getResourceAsStream("/storefront/server/catalogue.json")) {
            if (in == null) {
                throw new IOException("catalogue.json is not on the classpath");
            }
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SearchIntegrationServer searchServer = new SearchIntegrationServer(httpServer, catalogue);
        httpServer.createContext("/search", exchange -> searchServer.answer(exchange, searchServer.search(parameters(exchange))));
        httpServer.createContext("/api/suggest/query", exchange -> searchServer.answer(exchange, searchServer.suggest(exchange)));
        httpServer.start();
        return searchServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, JsonObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- search ----

    private JsonObject search(Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        String collection = collectionHandle(params.get("collection"));
        for (JsonElement element : catalogue.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (params.containsKey("collection") && (collection == null || !strings(product, "collections").contains(collection))) {
                continue;
            }
            if (matches(product, params.get("q")) && passesFilters(product, params)) {
                found.add(product);
            }
        }
        sort(found, params.get("sort"), "true".equalsIgnoreCase(params.get("reverse")));

        int perPage = number(params.get("resultsPerPage"), DEFAULT_PER_PAGE);
        int page = number(params.get("page"), 1);
        int total = found.size();
        int totalPages = (total + perPage - 1) / perPage;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) {
            results.add(result(found.get(i)));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalResults", total);
        pagination.addProperty("begin", results.size() == 0 ? 0 : (page - 1) * perPage + 1);
        pagination.addProperty("end", (page - 1) * perPage + results.size());
        pagination.addProperty("currentPage", page);
        pagination.addProperty("totalPages", totalPages);
        pagination.addProperty("previousPage", page > 1 ? page - 1 : 0);
        pagination.addProperty("nextPage", page < totalPages ? page + 1 : 0);
        pagination.addProperty("perPage", perPage);
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("pagination", pagination);
        return answer;
    }

    /** The handle of the collection named by its handle, title or id (a storefront id or its number), or null. */
    private String collectionHandle(String name) {
        if (name == null) {
            return null;
        }
        for (JsonElement element : catalogue.getAsJsonArray("collections")) {
            JsonObject collection = element.getAsJsonObject();
            String id = collection.get("id").getAsString();
            if (name.equalsIgnoreCase(collection.get("handle").getAsString()) || name.equalsIgnoreCase(collection.get("title").getAsString())
                    || name.equals(id) || id.endsWith("/" + name)) {
                return collection.get("handle").getAsString();
            }
        }
        return null;
    }

    /** Every word of the query is found in the title, handle, type, vendor or a tag. */
    private static boolean matches(JsonObject product, String query) {
        String text = (product.get("title").getAsString() + " " + product.get("handle").getAsString() + " "
                + product.get("productType").getAsString() + " " + product.get("vendor").getAsString() + " "
                + String.join(" ", strings(product, "tags"))).toLowerCase(Locale.ROOT);
        for (String word : (query != null ? query : "").toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The vendor, product type and tag filters, under their own names or as filter.p.* / filter.v.*. */
    private static boolean passesFilters(JsonObject product, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String name = param.getKey().substring(param.getKey().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String value = param.getValue();
            if ("vendor".equals(name) && !value.equalsIgnoreCase(product.get("vendor").getAsString())
                    || ("product_type".equals(name) || "producttype".equals(name)) && !value.equalsIgnoreCase(product.get("productType").getAsString())
                    || "tag".equals(name) && !strings(product, "tags").contains(value)) {
                return false;
            }
        }
        return true;
    }

    /** The storefront sort keys: BEST_SELLING, PRICE, TITLE, CREATED; others keep the catalogue order. */
    private static void sort(List<JsonObject> products, String key, boolean reverse) {
        Comparator<JsonObject> order = null;
        if ("BEST_SELLING".equalsIgnoreCase(key)) {
            order = Comparator.comparingInt(product -> product.get("bestSellingRank").getAsInt());
        } else if ("PRICE".equalsIgnoreCase(key)) {
            order = Comparator.comparingDouble(SearchIntegrationServer::price);
        } else if ("TITLE".equalsIgnoreCase(key)) {
            order = Comparator.comparing(product -> product.get("title").getAsString().toLowerCase(Locale.ROOT));
        } else if ("CREATED".equalsIgnoreCase(key) || "CREATED_AT".equalsIgnoreCase(key)) {
            order = Comparator.comparing(product -> product.get("createdAt").getAsString());
        }
        if (order != null) {
            products.sort(order);
        }
        if (reverse) {
            java.util.Collections.reverse(products);
        }
    }

    private JsonObject result(JsonObject product) {
        JsonObject variant = cheapestVariant(product);
        JsonObject result = new JsonObject();
        result.addProperty("id", product.get("id").getAsString());
        result.addProperty("handle", product.get("handle").getAsString());
        result.addProperty("title", product.get("title").getAsString());
        result.addProperty("description", product.get("description").getAsString());
        result.addProperty("price", price(product));
        if (variant != null && variant.has("compareAtPrice") && !variant.get("compareAtPrice").isJsonNull()) {
            result.addProperty("msrp", Double.parseDouble(variant.get("compareAtPrice").getAsString()));
        }
        JsonObject shop = catalogue.getAsJsonObject("shop");
        result.addProperty("currency", shop.getAsJsonObject("paymentSettings").get("currencyCode").getAsString());
        result.addProperty("vendor", product.get("vendor").getAsString());
        result.addProperty("productType", product.get("productType").getAsString());
        JsonArray images = new JsonArray();
        for (JsonElement image : product.getAsJsonArray("images")) {
            images.add(image.getAsJsonObject().get("url").getAsString());
        }
        if (images.size() > 0) {
            result.addProperty("imageUrl", images.get(0).getAsString());
        }
        result.addProperty("url", shop.getAsJsonObject("primaryDomain").get("url").getAsString() + "/products/" + product.get("handle").getAsString());
        result.add("images", images);
        result.add("tags", product.getAsJsonArray("tags").deepCopy());
        result.add("collections", product.getAsJsonArray("collections").deepCopy());
        boolean available = false;
        for (JsonElement element : product.getAsJsonArray("variants")) {
            available |= element.getAsJsonObject().get("availableForSale").getAsBoolean();
        }
        result.addProperty("availableForSale", available);
        return result;
    }

    private static JsonObject cheapestVariant(JsonObject product) {
        JsonObject cheapest = null;
        for (JsonElement element : product.getAsJsonArray("variants")) {
            JsonObject variant = element.getAsJsonObject();
            if (cheapest == null || Double.parseDouble(variant.get("price").getAsString()) < Double.parseDouble(cheapest.get("price").getAsString())) {
                cheapest = variant;
            }
        }
        return cheapest;
    }

    private static double price(JsonObject product) {
        JsonObject variant = cheapestVariant(product);
        return variant != null ? Double.parseDouble(variant.get("price").getAsString()) : 0;
    }

    // ---- suggestions ----

    private JsonObject suggest(HttpExchange exchange) throws IOException {
        Map<String, String> params = parameters(exchange);
        String query = params.get("q");
        int count = DEFAULT_SUGGESTIONS;
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (request.has("query")) {
                query = request.get("query").getAsString();
            }
            if (request.has("suggestionCount")) {
                count = request.get("suggestionCount").getAsInt();
            }
        }
        String text = query != null ? query.trim().toLowerCase(Locale.ROOT) : "";
        Map<String, String> terms = new LinkedHashMap<>();
        for (JsonElement element : catalogue.getAsJsonArray("products")) {
            addTerm(terms, element.getAsJsonObject().get("title").getAsString(), text);
        }
        for (String field : new String[]{"productType", "vendor"}) {
            for (JsonElement element : catalogue.getAsJsonArray("products")) {
                addTerm(terms, element.getAsJsonObject().get(field).getAsString(), text);
            }
        }
        for (JsonElement element : catalogue.getAsJsonArray("products")) {
            for (String tag : strings(element.getAsJsonObject(), "tags")) {
                addTerm(terms, tag, text);
            }
        }
        for (JsonElement element : catalogue.getAsJsonArray("collections")) {
            addTerm(terms, element.getAsJsonObject().get("title").getAsString(), text);
        }
        JsonArray suggestions = new JsonArray();
        for (String term : terms.values()) {
            if (suggestions.size() >= count) {
                break;
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("text", term);
            suggestions.add(suggestion);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("query", query);
        answer.add("suggestions", suggestions);
        return answer;
    }

    /** Keeps the term (once, whatever its case) when one of its words starts with the text. */
    private static void addTerm(Map<String, String> terms, String term, String text) {
        String lower = term.toLowerCase(Locale.ROOT);
        if (text.isEmpty() || terms.containsKey(lower)) {
            return;
        }
        for (String word : lower.split("[^\\p{L}\\p{N}]+")) {
            if (word.startsWith(text) || lower.startsWith(text)) {
                terms.put(lower, term);
                return;
            }
        }
    }

    // ---- helpers ----

    private static List<String> strings(JsonObject object, String name) {
        List<String> values = new ArrayList<>();
        if (object.has(name) && object.get(name).isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray(name)) {
                values.add(element.getAsString());
            }
        }
        return values;
    }

    private static int number(String text, int otherwise) {
        try {
            return text != null ? Math.max(1, Integer.parseInt(text)) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> parameters(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                if (!name.isEmpty()) {
                    params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
