// Stand-in for the app maker's REST backend (the server behind io.swagger.client): a small in-process
// replacement seeded from backend-seed.json (next to this file on the classpath). It authenticates
// by shop key, answers each endpoint from the shop's data and keeps writes (reviews, votes, read and
// open flags, customer info, enabled products) so that later reads see them.
package io.swagger.client.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.Chat;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MultiStoreDto;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;
import io.swagger.client.model.PdpRichTextResponseDto;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShowcaseDto;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.VoteReviewRequest;

public final class ShopBackend {

    /** The seed data file, on the classpath. */
    public static final String SEED = "/io/swagger/client/backend/backend-seed.json";

    private static ShopBackend instance;

    /** The running backend, loaded from the seed on first use. */
    public static synchronized ShopBackend get() {
        if (instance == null) {
            instance = new ShopBackend(load(SEED));
        }
        return instance;
    }

    /** Forgets all sessions and writes: the next call starts again from the seed. */
    public static synchronized void reset() {
        instance = null;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, (JsonSerializer<DateTime>) (src, type, context) ->
                    new JsonPrimitive(src.toString()))
            .registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, type, context) ->
                    json.getAsString().isEmpty() ? null : DateTime.parse(json.getAsString()))
            .create();
    private final JsonArray shops;
    /** Session token to the shop it was issued for. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 1;

    private ShopBackend(JsonObject seed) {
        this.shops = seed.getAsJsonArray("shops");
    }

    private static JsonObject load(String resource) {
        try (InputStream in = ShopBackend.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("backend seed not on the classpath: " + resource);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** Notes a request (method, path and request id) as it arrives. */
    public void log(ApiClient.Request request) {
        requestLog.add(request.method + " " + request.path + " " + request.header("x-shopney-request-id"));
    }

    /** The requests seen so far, oldest first. */
    public List<String> getRequestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ---- sessions -------------------------------------------------------------------------

    /** The shop with this key, or the shop owning a store with this key; null if none. */
    private JsonObject findShop(String shopKey) {
        for (JsonElement element : shops) {
            JsonObject shop = element.getAsJsonObject();
            if (shopKey.equals(str(shop, "shopKey"))) {
                return shop;
            }
            for (JsonElement store : array(shop, "stores")) {
                if (shopKey.equals(str(store.getAsJsonObject(), "shopKey"))) {
                    return shop;
                }
            }
        }
        return null;
    }

    /** The shop of the request's bearer token or API key; 401 without a valid one. */
    private JsonObject shopOf(ApiClient.Request request) throws ApiException {
        String token = request.bearerToken();
        if (token != null && sessions.containsKey(token)) {
            return sessions.get(token);
        }
        String apiKey = request.header("x-api-key");
        if (apiKey != null) {
            JsonObject shop = findShop(apiKey);
            if (shop != null) {
                return shop;
            }
        }
        throw new ApiException(401, "Unauthorized");
    }

    /** POST /authenticate. */
    public synchronized AuthenticateResponseDto authenticate(ApiClient.Request request, AuthenticateDto body) throws ApiException {
        if (isEmpty(body.getShopKey())) {
            throw new ApiException(400, "shopKey is required");
        }
        if (body.getEnvironment() == null) {
            throw new ApiException(400, "environment is required");
        }
        JsonObject shop = findShop(body.getShopKey());
        if (shop == null) {
            throw new ApiException(400, "Unknown shop key");
        }
        if (!contains(array(shop, "environments"), body.getEnvironment().getValue())) {
            throw new ApiException(403, "The app is not available in " + body.getEnvironment().getValue());
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, shop);
        AuthenticateResponseDto response = new AuthenticateResponseDto();
        response.setToken(token);
        response.setMultiStore(shop.has("multiStore") && shop.get("multiStore").getAsBoolean());
        return response;
    }

    // ---- config ---------------------------------------------------------------------------

    /** GET /api/config/initial-data: a copy of the shop's initial data, menu titles in lang. */
    public synchronized InitialDataConfigDto getInitialData(ApiClient.Request request, String lang) throws ApiException {
        JsonObject data = shopOf(request).getAsJsonObject("initialData").deepCopy();
        translate(array(data, "menus"), lang);
        return gson.fromJson(data, InitialDataConfigDto.class);
    }

    /** GET /api/config/stores. */
    public synchronized List<MultiStoreDto> getStores(ApiClient.Request request) throws ApiException {
        JsonArray stores = array(shopOf(request), "stores");
        return gson.fromJson(stores, new TypeToken<List<MultiStoreDto>>() { }.getType());
    }

    /** POST /api/config/customer-info: keeps the customer's id and token for the shop. */
    public synchronized Void updateCustomerInfo(ApiClient.Request request, CustomerInfoRequestDto body) throws ApiException {
        JsonObject shop = shopOf(request);
        if (isEmpty(body.getCustomerId())) {
            throw new ApiException(400, "customerId is required");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("customerId", body.getCustomerId());
        customer.addProperty("customerToken", body.getCustomerToken());
        customer.addProperty("updatedAt", now());
        object(shop, "customers").add(body.getCustomerId(), customer);
        return null;
    }

    // ---- showcases ------------------------------------------------------------------------

    /** GET /api/showcasesV3: the showcases, sections in order of position, titles in lang. */
    public synchronized List<ShowcaseDto> getShowcases(ApiClient.Request request, String lang) throws ApiException {
        JsonArray showcases = array(shopOf(request), "showcases").deepCopy();
        for (JsonElement showcase : showcases) {
            JsonArray sections = array(showcase.getAsJsonObject(), "sections");
            translate(sections, lang);
            List<JsonElement> ordered = new ArrayList<>();
            sections.forEach(ordered::add);
            ordered.sort(Comparator.comparingInt(section -> integer(section.getAsJsonObject(), "position", 0)));
            JsonArray sorted = new JsonArray();
            ordered.forEach(sorted::add);
            showcase.getAsJsonObject().add("sections", sorted);
        }
        return gson.fromJson(showcases, new TypeToken<List<ShowcaseDto>>() { }.getType());
    }

    // ---- location -------------------------------------------------------------------------

    /** POST /api/location/currency/rate: rate = rates[to] / rates[from], result = amount * rate. */
    public synchronized CurrencyRateResponseDto getCurrencyRate(ApiClient.Request request, CurrencyRateDto body) throws ApiException {
        JsonObject rates = object(shopOf(request), "currencyRates");
        if (body.getAmount() == null || isEmpty(body.getFrom()) || isEmpty(body.getTo())) {
            throw new ApiException(400, "amount, from and to are required");
        }
        String from = body.getFrom().toUpperCase(java.util.Locale.ENGLISH);
        String to = body.getTo().toUpperCase(java.util.Locale.ENGLISH);
        if (!rates.has(from) || !rates.has(to)) {
            throw new ApiException(400, "Unsupported currency: " + (rates.has(from) ? to : from));
        }
        BigDecimal rate = rates.get(to).getAsBigDecimal().divide(rates.get(from).getAsBigDecimal(), 6, RoundingMode.HALF_UP);
        CurrencyRateResponseDto response = new CurrencyRateResponseDto();
        response.setRate(rate.doubleValue());
        response.setResult(rate.multiply(BigDecimal.valueOf(body.getAmount())).setScale(2, RoundingMode.HALF_UP).doubleValue());
        return response;
    }

    // ---- integrations: product customiser, reviews, rich text -----------------------------

    /** POST /api/integration/mobileZakekeEnableById: only products set up for customisation. */
    public synchronized Void enableZakekeProduct(ApiClient.Request request, ProductToEnableByIdDto body) throws ApiException {
        JsonObject zakeke = object(shopOf(request), "zakeke");
        if (isEmpty(body.getProductId())) {
            throw new ApiException(400, "productId is required");
        }
        String productId = productGid(body.getProductId());
        if (!contains(array(zakeke, "customizableProducts"), productId)) {
            throw new ApiException(404, "Product is not set up for customisation: " + productId);
        }
        JsonArray enabled = array(zakeke, "enabledProducts");
        if (!contains(enabled, productId)) {
            enabled.add(productId);
        }
        return null;
    }

    /** GET /api/integration/productReview/sortOptions. */
    public synchronized List<String> getReviewSortOptions(ApiClient.Request request) throws ApiException {
        JsonArray options = array(object(shopOf(request), "reviews"), "sortOptions");
        return gson.fromJson(options, new TypeToken<List<String>>() { }.getType());
    }

    /** GET /api/integration/productReviewSummary: average rating (2 decimals) and count. */
    public synchronized ProductReviewSummaryDto getReviewSummary(ApiClient.Request request, String shopifyProductId) throws ApiException {
        List<ProductReview> reviews = reviewsOf(shopOf(request), shopifyProductId);
        ProductReviewSummaryDto summary = new ProductReviewSummaryDto();
        long total = 0;
        for (ProductReview review : reviews) {
            total += review.getRating() == null ? 0 : review.getRating();
        }
        summary.setReviewCount((long) reviews.size());
        summary.setAverageRating(reviews.isEmpty() ? 0.0
                : BigDecimal.valueOf(total).divide(BigDecimal.valueOf(reviews.size()), 2, RoundingMode.HALF_UP).doubleValue());
        return summary;
    }

    /** GET /api/integration/productReviewPaginated: page from 1, default size 10. */
    public synchronized ProductReviewResponseWrapper getReviews(ApiClient.Request request, String shopifyProductId,
            Integer page, Integer size, String sortKey) throws ApiException {
        List<ProductReview> reviews = reviewsOf(shopOf(request), shopifyProductId);
        int pageNumber = page == null || page < 1 ? 1 : page;
        int pageSize = size == null ? 10 : size;
        if (pageSize < 1) {
            throw new ApiException(400, "size must be positive");
        }
        Comparator<ProductReview> newest = Comparator.comparing(ProductReview::getCreatedAt,
                Comparator.nullsLast(Comparator.reverseOrder()));
        Comparator<ProductReview> order;
        String key = sortKey == null ? "MOST_RECENT" : sortKey;
        switch (key) {
            case "MOST_RECENT":
                order = newest;
                break;
            case "OLDEST":
                order = newest.reversed();
                break;
            case "HIGHEST_RATING":
                order = Comparator.comparing((ProductReview review) -> valueOf(review.getRating())).reversed().thenComparing(newest);
                break;
            case "LOWEST_RATING":
                order = Comparator.comparing((ProductReview review) -> valueOf(review.getRating())).thenComparing(newest);
                break;
            case "MOST_HELPFUL":
                order = Comparator.comparing((ProductReview review) -> valueOf(review.getUpVotes()) - valueOf(review.getDownVotes()))
                        .reversed().thenComparing(newest);
                break;
            default:
                throw new ApiException(400, "Unknown sortKey: " + sortKey);
        }
        reviews.sort(order);
        int from = Math.min((pageNumber - 1) * pageSize, reviews.size());
        int to = Math.min(from + pageSize, reviews.size());
        ProductReviewResponseWrapper wrapper = new ProductReviewResponseWrapper();
        wrapper.setTotalCount(reviews.size());
        wrapper.setPage(pageNumber);
        wrapper.setPageSize(pageSize);
        wrapper.setReviews(new ArrayList<>(reviews.subList(from, to)));
        return wrapper;
    }

    /** POST /api/integration/productReview: the review is published at once. */
    public synchronized Void createReview(ApiClient.Request request, CreateProductReviewRequest body) throws ApiException {
        JsonObject shop = shopOf(request);
        if (isEmpty(body.getShopifyProductId())) {
            throw new ApiException(400, "shopifyProductId is required");
        }
        if (body.getRating() == null || body.getRating() < 1 || body.getRating() > 5) {
            throw new ApiException(400, "rating must be between 1 and 5");
        }
        if (isEmpty(body.getBody())) {
            throw new ApiException(400, "body is required");
        }
        ProductReview review = new ProductReview();
        review.setId("review-new-" + (nextId++));
        review.setShopifyProductId(productGid(body.getShopifyProductId()));
        review.setTitle(body.getTitle());
        review.setBody(body.getBody());
        review.setRating(body.getRating());
        review.setCustomerName(isEmpty(body.getCustomerName()) ? "Anonymous" : body.getCustomerName());
        review.setCreatedAt(now());
        review.setUpVotes(0);
        review.setDownVotes(0);
        array(object(shop, "reviews"), "items").add(gson.toJsonTree(review));
        return null;
    }

    /** POST /api/integration/productReviewVoteUp: upVote true counts as helpful, false as not. */
    public synchronized Void voteReview(ApiClient.Request request, VoteReviewRequest body) throws ApiException {
        JsonObject shop = shopOf(request);
        if (isEmpty(body.getReviewId()) || body.getUpVote() == null) {
            throw new ApiException(400, "reviewId and upVote are required");
        }
        for (JsonElement element : array(object(shop, "reviews"), "items")) {
            JsonObject review = element.getAsJsonObject();
            if (body.getReviewId().equals(str(review, "id"))) {
                String field = body.getUpVote() ? "upVotes" : "downVotes";
                review.addProperty(field, integer(review, field, 0) + 1);
                return null;
            }
        }
        throw new ApiException(404, "Review not found: " + body.getReviewId());
    }

    /** GET /api/integration/pdpRichText: by product handle, in lang or else the shop's first text. */
    public synchronized PdpRichTextResponseDto getPdpRichText(ApiClient.Request request, String handle, String lang) throws ApiException {
        JsonObject texts = object(shopOf(request), "pdpRichText");
        if (!texts.has(handle)) {
            throw new ApiException(404, "No rich text for " + handle);
        }
        JsonObject byLanguage = texts.getAsJsonObject(handle);
        String text = null;
        if (lang != null && byLanguage.has(lang)) {
            text = byLanguage.get(lang).getAsString();
        } else if (!byLanguage.entrySet().isEmpty()) {
            text = byLanguage.entrySet().iterator().next().getValue().getAsString();
        }
        PdpRichTextResponseDto response = new PdpRichTextResponseDto();
        response.setData(text);
        return response;
    }

    // ---- loyalty --------------------------------------------------------------------------

    /** POST /api/integration/loyalty/loyaltylion/init: a token, and the HMAC signature of the date it gives, the id and the email. */
    public synchronized LoyaltyLionCredentialDTO initLoyaltyLion(ApiClient.Request request, LoyaltyLionInitRequestDTO body) throws ApiException {
        JsonObject settings = loyalty(shopOf(request), "loyaltyLion");
        if (isEmpty(body.getCustomerId()) || isEmpty(body.getEmail())) {
            throw new ApiException(400, "customerId and email are required");
        }
        String token = str(settings, "siteId") + "." + body.getCustomerId() + "." + (System.currentTimeMillis() / 1000);
        LoyaltyLionCredentialDTO credential = new LoyaltyLionCredentialDTO();
        credential.setToken(token);
        credential.setDate(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        credential.setSignature(hex(hmac(str(settings, "secret"), credential.getDate() + body.getCustomerId() + body.getEmail())));
        return credential;
    }

    /** POST /api/integration/loyalty/smile/init: a signed (HS256) customer token valid for an hour. */
    public synchronized SmileCredentialDTO initSmile(ApiClient.Request request, SmileInitDTO body) throws ApiException {
        JsonObject settings = loyalty(shopOf(request), "smile");
        if (isEmpty(body.getCustomerId())) {
            throw new ApiException(400, "customerId is required");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("customer_id", body.getCustomerId());
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        SmileCredentialDTO credential = new SmileCredentialDTO();
        credential.setToken(unsigned + "." + base64.encodeToString(hmac(str(settings, "secret"), unsigned)));
        return credential;
    }

    private static JsonObject loyalty(JsonObject shop, String name) throws ApiException {
        JsonObject settings = object(object(shop, "loyalty"), name);
        if (!settings.has("enabled") || !settings.get("enabled").getAsBoolean()) {
            throw new ApiException(404, name + " is not enabled for this shop");
        }
        return settings;
    }

    // ---- notifications --------------------------------------------------------------------

    /** GET /api/notification: newest first, page from 1, default size 10. */
    public synchronized NotificationListPaginatedDto getNotifications(ApiClient.Request request, Integer page, Integer size) throws ApiException {
        List<NotificationListResult> all = gson.fromJson(array(shopOf(request), "notifications"),
                new TypeToken<List<NotificationListResult>>() { }.getType());
        int pageNumber = page == null || page < 1 ? 1 : page;
        int pageSize = size == null ? 10 : size;
        if (pageSize < 1) {
            throw new ApiException(400, "size must be positive");
        }
        all.sort(Comparator.comparing(NotificationListResult::getCreatedAt, Comparator.nullsLast(Comparator.reverseOrder())));
        int from = Math.min((pageNumber - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        NotificationListPaginatedDto dto = new NotificationListPaginatedDto();
        dto.setResults(new ArrayList<>(all.subList(from, to)));
        dto.setPage(pageNumber);
        dto.setPageSize(pageSize);
        dto.setTotalCount(all.size());
        return dto;
    }

    /** POST /api/notification/read/{id}. */
    public synchronized Void readNotification(ApiClient.Request request, String notificationId) throws ApiException {
        notification(shopOf(request), notificationId).addProperty("read", true);
        return null;
    }

    /**
     * POST /api/notification/open/{id}: the open of a push message is kept (a push need not be in the notification
     * list); a listed notification of that id counts as read.
     */
    public synchronized Void openNotification(ApiClient.Request request, String messageId) throws ApiException {
        JsonObject shop = shopOf(request);
        array(shop, "messageOpens").add(messageId);
        for (JsonElement element : array(shop, "notifications")) {
            if (messageId.equals(str(element.getAsJsonObject(), "id"))) {
                element.getAsJsonObject().addProperty("read", true);
            }
        }
        return null;
    }

    /** The message ids of the opens the shop of this key was told of, one per open, oldest first. */
    public synchronized List<String> getMessageOpens(String shopKey) {
        return gson.fromJson(array(findShop(shopKey), "messageOpens"), new TypeToken<List<String>>() { }.getType());
    }

    private static JsonObject notification(JsonObject shop, String id) throws ApiException {
        for (JsonElement element : array(shop, "notifications")) {
            if (id.equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiException(404, "Notification not found: " + id);
    }

    // ---- chat -----------------------------------------------------------------------------

    /** GET /api/chats: the chats of the device or visitor, filtered, last updated first. */
    public synchronized List<Chat> getChats(ApiClient.Request request, String deviceId, String itemId, String status,
            String type, String updateDate, String visitorId) throws ApiException {
        JsonObject shop = shopOf(request);
        if (isEmpty(deviceId) && isEmpty(visitorId)) {
            throw new ApiException(400, "deviceId or visitorId is required");
        }
        DateTime since = isEmpty(updateDate) ? null : DateTime.parse(updateDate);
        List<Chat> chats = new ArrayList<>();
        for (JsonElement element : array(shop, "chats")) {
            JsonObject chat = element.getAsJsonObject();
            boolean mine = (!isEmpty(deviceId) && deviceId.equals(str(chat, "deviceId")))
                    || (!isEmpty(visitorId) && visitorId.equalsIgnoreCase(str(chat, "visitorId")));
            if (!mine
                    || (itemId != null && !itemId.equals(str(chat, "itemId")))
                    || (status != null && !status.equals(str(chat, "status")))
                    || (type != null && !type.equals(str(chat, "type")))
                    || (since != null && !DateTime.parse(str(chat, "updateDate")).isAfter(since))) {
                continue;
            }
            chats.add(gson.fromJson(chat, Chat.class));
        }
        chats.sort(Comparator.comparing((Chat chat) -> DateTime.parse(chat.getUpdateDate())).reversed());
        return chats;
    }

    // ---- helpers --------------------------------------------------------------------------

    private List<ProductReview> reviewsOf(JsonObject shop, String shopifyProductId) {
        String productId = productGid(shopifyProductId);
        List<ProductReview> reviews = new ArrayList<>();
        for (JsonElement element : array(object(shop, "reviews"), "items")) {
            ProductReview review = gson.fromJson(element, ProductReview.class);
            if (productId.equals(review.getShopifyProductId())) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    /** "1001" and "gid://shopify/Product/1001" name the same product. */
    private static String productGid(String id) {
        return id.startsWith("gid://") ? id : "gid://shopify/Product/" + id;
    }

    /** Replaces each item's title by its translation in lang, through nested children, sections and items. */
    private static void translate(JsonArray items, String lang) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject translations = item.has("translations") && item.get("translations").isJsonObject()
                    ? item.getAsJsonObject("translations") : null;
            if (lang != null && translations != null && translations.has(lang)) {
                item.addProperty("title", translations.get(lang).getAsString());
            }
            for (String nested : new String[] {"children", "sections", "items"}) {
                if (item.has(nested) && item.get(nested).isJsonArray()) {
                    translate(item.getAsJsonArray(nested), lang);
                }
            }
        }
    }

    private static String now() {
        return DateTime.now(DateTimeZone.UTC).toString();
    }

    private static byte[] hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int valueOf(Integer i) {
        return i == null ? 0 : i;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int integer(JsonObject o, String key, int fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : fallback;
    }

    /** The array under key, created empty if missing. */
    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** The object under key, created empty if missing. */
    private static JsonObject object(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
