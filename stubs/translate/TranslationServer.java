// Stand-in for the translation services the app calls over plain HTTP (services that can't be reached here):
// Weglot's translate API (POST https://api.weglot.com/translate?api_key=...), Weglot's project settings
// (GET https://cdn.weglot.com/projects-settings/<key>.json, the project's languages) and LangShop's translate API
// (POST https://api.langshop.app/translate). A small HTTP server on 127.0.0.1 with a random port that translates
// from the word lists it is given (one list per target language; a text missing from the list comes back as it
// was sent), lists the languages, and keeps every request it receives. Point the app at it with
// System.setProperty(WeglotTranslator.HOST_PROPERTY, getBaseUrl()): each service's host name becomes the first
// part of the path (http://127.0.0.1:PORT/api.weglot.com/translate?api_key=...).
package translate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TranslationServer {
    private final HttpServer server;
    private final String apiKey;
    private final String languageFrom;
    private final Map<String, Map<String, String>> wordLists;
    private final List<Received> received = new ArrayList<>();

    private TranslationServer(HttpServer server, String apiKey, String languageFrom,
                              Map<String, Map<String, String>> wordLists) {
        this.server = server;
        this.apiKey = apiKey;
        this.languageFrom = languageFrom;
        this.wordLists = wordLists;
    }

    /**
     * Starts a server on a free port of the loopback address.
     *
     * @param apiKey       the Weglot project key the app must send (e.g. "wg_abc"); its settings are
     *                     served at projects-settings/abc.json
     * @param languageFrom the project's source language
     * @param wordLists    per target language, the translation of each source text; the keys are the
     *                     project's target languages, in order
     */
    public static TranslationServer start(String apiKey, String languageFrom,
                                          Map<String, Map<String, String>> wordLists) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TranslationServer translationServer = new TranslationServer(httpServer, apiKey, languageFrom,
                new LinkedHashMap<>(wordLists));
        httpServer.createContext("/api.weglot.com/translate", translationServer::weglotTranslate);
        httpServer.createContext("/cdn.weglot.com/projects-settings/", translationServer::weglotSettings);
        httpServer.createContext("/api.langshop.app/translate", translationServer::langShopTranslate);
        httpServer.start();
        return translationServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Weglot: {l_from, l_to, request_url, words:[{w, t}]} -> {l_from, l_to, from_words, to_words}. */
    private void weglotTranslate(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        String key = parameter(exchange.getRequestURI().getRawQuery(), "api_key");
        record(exchange, "weglot", body);
        if (!"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "POST only");
            return;
        }
        if (key == null || !key.equals(apiKey)) {
            error(exchange, 401, "Wrong API key");
            return;
        }
        if (body == null || !body.has("words") || !body.get("words").isJsonArray() || text(body, "l_to") == null) {
            error(exchange, 400, "l_to and words are required");
            return;
        }
        String to = text(body, "l_to");
        JsonArray fromWords = new JsonArray();
        JsonArray toWords = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("words")) {
            String word = element.isJsonObject() ? text(element.getAsJsonObject(), "w") : null;
            fromWords.add(word);
            toWords.add(translate(to, word));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("l_from", text(body, "l_from"));
        answer.addProperty("l_to", to);
        answer.add("from_words", fromWords);
        answer.add("to_words", toWords);
        send(exchange, 200, answer);
    }

    /** Weglot project settings: {language_from, languages:[{language_to, enabled}]}. */
    private void weglotSettings(HttpExchange exchange) throws IOException {
        record(exchange, "weglot-settings", null);
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "GET only");
            return;
        }
        if (apiKey == null || !name.equals(apiKey.replace("wg_", "") + ".json")) {
            error(exchange, 404, "No such project");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("language_from", languageFrom);
        JsonArray languages = new JsonArray();
        for (String language : wordLists.keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("language_to", language);
            item.addProperty("enabled", true);
            languages.add(item);
        }
        answer.add("languages", languages);
        send(exchange, 200, answer);
    }

    /** LangShop: {source, target, html, items:[{key, text}]} -> {data:{translations:[{key, value}]}}. */
    private void langShopTranslate(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        record(exchange, "langshop", body);
        if (!"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "POST only");
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ") || authorization.length() == "Basic ".length()) {
            error(exchange, 401, "Basic authorization required");
            return;
        }
        if (body == null || !body.has("items") || !body.get("items").isJsonArray() || text(body, "target") == null) {
            error(exchange, 400, "target and items are required");
            return;
        }
        String target = text(body, "target");
        JsonArray translations = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("items")) {
            JsonObject item = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            JsonObject translation = new JsonObject();
            translation.addProperty("key", text(item, "key"));
            translation.addProperty("value", translate(target, text(item, "text")));
            translations.add(translation);
        }
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        send(exchange, 200, answer);
    }

    /** The text in the target language's word list, or the text itself when the list lacks it. */
    private String translate(String language, String text) {
        if (text == null) {
            return null;
        }
        Map<String, String> words = wordLists.get(language);
        String translated = words != null ? words.get(text) : null;
        return translated != null ? translated : text;
    }

    private void record(HttpExchange exchange, String service, JsonObject body) {
        synchronized (received) {
            received.add(new Received(service, exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Authorization"), body));
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        if (bytes.length == 0) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        send(exchange, status, answer);
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Every request received so far, oldest first. */
    public List<Received> getReceived() {
        synchronized (received) {
            return Collections.unmodifiableList(new ArrayList<>(received));
        }
    }

    /** One received request: the service ("weglot", "weglot-settings", "langshop"), method, path, query, body. */
    public static final class Received {
        public final String service;
        public final String method;
        public final String path;
        public final String query;
        public final String authorization;
        public final JsonObject body;

        Received(String service, String method, String path, String query, String authorization, JsonObject body) {
            this.service = service;
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.body = body;
        }
    }
}
