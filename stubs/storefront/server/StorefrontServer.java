// Stand-in for the Shopify Storefront API (GraphQL, API version 2024-04) of the shop: an in-process
// replacement that answers the client's query and mutation text from the catalogue file catalogue.json
// (shop, collections, products with variants, options and images, pages, a blog with articles) and keeps
// checkouts, customers, access tokens, addresses and orders in memory. Every answer is computed from the
// request: lookups by id or handle, search text, filters, sort keys, reverse, first/after paging with cursors.
package storefront.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import storefront.server.QueryParser.Operation;
import storefront.server.QueryParser.Selection;

public final class StorefrontServer {

    private static StorefrontServer instance;

    /** The one replacement storefront of the process, loaded from catalogue.json on first use. */
    public static synchronized StorefrontServer get() {
        if (instance == null) {
            instance = new StorefrontServer(StorefrontServer.class.getResourceAsStream("catalogue.json"));
        }
        return instance;
    }

    /** An error that ends the request with a GraphQL "errors" entry. */
    public static final class GraphQlException extends RuntimeException {
        public GraphQlException(String message) {
            super(message);
        }
    }

    private final Map<String, Object> shop;
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final List<Map<String, Object>> collections = new ArrayList<>();
    private final List<Map<String, Object>> pages = new ArrayList<>();
    private final List<Map<String, Object>> blogs = new ArrayList<>();
    private final List<Map<String, Object>> shippingRates = new ArrayList<>();
    private final List<Map<String, Object>> discountCodes = new ArrayList<>();
    private final List<Map<String, Object>> giftCards = new ArrayList<>();
    private final List<Map<String, Object>> pickUpLocations = new ArrayList<>();
    private final BigDecimal freeShippingOver;
    private final BigDecimal taxRate;
    private final String currency;
    /** The currency of the request's context (@inContext country) and its rate to the shop's currency. */
    private String presentment;
    private BigDecimal presentmentRate = BigDecimal.ONE;
    private final Map<String, Map<String, Object>> byId = new HashMap<>();
    private final Map<String, Map<String, Object>> checkouts = new LinkedHashMap<>();
    private final List<Map<String, Object>> customers = new ArrayList<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private int nextId = 10000;
    private int nextOrderNumber = 1001;

    @SuppressWarnings("unchecked")
    public StorefrontServer(InputStream catalogue) {
        if (catalogue == null) {
            throw new IllegalStateException("catalogue.json is not on the classpath");
        }
        Map<String, Object> data = (Map<String, Object>) plain(JsonParser.parseReader(
                new InputStreamReader(catalogue, StandardCharsets.UTF_8)));
        shop = (Map<String, Object>) data.get("shop");
        shop.put("__typename", "Shop");
        currency = String.valueOf(((Map<String, Object>) shop.get("paymentSettings")).get("currencyCode"));
        presentment = currency;
        for (Object o : (List<Object>) data.get("collections")) {
            Map<String, Object> c = (Map<String, Object>) o;
            c.put("__typename", "Collection");
            typed(c.get("image"), "Image");
            collections.add(c);
            byId.put((String) c.get("id"), c);
        }
        for (Object o : (List<Object>) data.get("products")) {
            Map<String, Object> p = (Map<String, Object>) o;
            p.put("__typename", "Product");
            for (Object i : (List<Object>) p.get("images")) {
                typed(i, "Image");
            }
            for (Object op : (List<Object>) p.get("options")) {
                typed(op, "ProductOption");
            }
            for (Object m : (List<Object>) p.get("metafields")) {
                typed(m, "Metafield");
            }
            for (Object v : (List<Object>) p.get("variants")) {
                Map<String, Object> variant = (Map<String, Object>) v;
                variant.put("__typename", "ProductVariant");
                variant.put("productId", p.get("id"));
                for (Object so : (List<Object>) variant.get("selectedOptions")) {
                    typed(so, "SelectedOption");
                }
                byId.put((String) variant.get("id"), variant);
            }
            products.add(p);
            byId.put((String) p.get("id"), p);
        }
        for (Object o : (List<Object>) data.get("pages")) {
            Map<String, Object> p = (Map<String, Object>) o;
            p.put("__typename", "Page");
            pages.add(p);
            byId.put((String) p.get("id"), p);
        }
        for (Object o : (List<Object>) data.get("blogs")) {
            Map<String, Object> b = (Map<String, Object>) o;
            b.put("__typename", "Blog");
            for (Object a : (List<Object>) b.get("articles")) {
                Map<String, Object> article = (Map<String, Object>) a;
                article.put("__typename", "Article");
                article.put("blogId", b.get("id"));
                typed(article.get("image"), "Image");
                typed(article.get("author"), "ArticleAuthor");
                byId.put((String) article.get("id"), article);
            }
            blogs.add(b);
            byId.put((String) b.get("id"), b);
        }
        for (Object o : (List<Object>) data.get("shippingRates")) {
            shippingRates.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) data.get("discountCodes")) {
            discountCodes.add((Map<String, Object>) o);
        }
        for (Object o : (List<Object>) data.get("giftCards")) {
            giftCards.add((Map<String, Object>) o);
        }
        if (data.get("pickUpLocations") != null) {
            for (Object o : (List<Object>) data.get("pickUpLocations")) {
                pickUpLocations.add((Map<String, Object>) o);
            }
        }
        freeShippingOver = new BigDecimal(String.valueOf(data.get("freeShippingOver")));
        taxRate = new BigDecimal(String.valueOf(data.get("taxRate")));
        for (Object o : (List<Object>) data.get("customers")) {
            Map<String, Object> c = (Map<String, Object>) o;
            c.put("__typename", "Customer");
            c.put("orderIds", new ArrayList<String>());
            for (Object a : (List<Object>) c.get("addresses")) {
                typed(a, "MailingAddress");
            }
            customers.add(c);
        }
    }

    // ---------------------------------------------------------------- requests

    /** Runs one GraphQL request and gives the response as {"data": ..., "errors": [...]}. */
    public synchronized Map<String, Object> execute(String text) {
        Map<String, Object> response = new LinkedHashMap<>();
        try {
            Operation operation = QueryParser.parse(text);
            presentIn(operation.directives.get("inContext"));
            Map<String, Object> root = new LinkedHashMap<>();
            boolean mutation = operation.type.equals("mutation");
            root.put("__typename", mutation ? "Mutation" : "QueryRoot");
            response.put("data", select(root, operation.selections));
        } catch (GraphQlException | IllegalArgumentException | IndexOutOfBoundsException e) {
            List<Object> errors = new ArrayList<>();
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", e.getMessage());
            errors.add(error);
            response.put("data", null);
            response.put("errors", errors);
        }
        return response;
    }

    private Map<String, Object> select(Map<String, Object> object, List<Selection> selections) {
        Map<String, Object> out = new LinkedHashMap<>();
        String type = (String) object.get("__typename");
        // __typename is written even when the query did not select it, while a GraphQL server
        // returns only the selected fields.
        if (type != null) {
            out.put("__typename", type);
        }
        // As the client library selects it for every Node type, a node's id always comes with it.
        if (object.get("id") instanceof String && ((String) object.get("id")).startsWith("gid://")) {
            out.put("id", object.get("id"));
        }
        for (Selection selection : selections) {
            if (selection.typeCondition != null || "...".equals(selection.name)) {
                if (selection.typeCondition == null || selection.typeCondition.equals(type)
                        || isInterface(selection.typeCondition, type)) {
                    out.putAll(select(object, selection.children));
                }
                continue;
            }
            // A selected __typename is answered only through the copy made above, so an object
            // stored without a __typename gets none and an alias on __typename is ignored, unlike
            // GraphQL, which answers it under its alias on every object.
            if (selection.name.equals("__typename")) {
                continue;
            }
            Object value = field(object, type, selection);
            out.put(selection.key(), project(value, selection));
        }
        return out;
    }

    private static boolean isInterface(String condition, String type) {
        switch (condition) {
            case "Node":
                // Every type matches a fragment on Node here, though in Shopify's schema types
                // such as MoneyV2 or SEO do not implement Node.
                return true;
            case "Media":
                return type.equals("MediaImage") || type.equals("Video") || type.equals("ExternalVideo");
            case "SearchResultItem":
                return type.equals("Product") || type.equals("Page") || type.equals("Article");
            // Any other interface, such as HasMetafields or OnlineStorePublishable, matches no
            // type here, so fields inside such a fragment are dropped, though Product implements
            // both in Shopify's schema.
            default:
                return false;
        }
    }

    @SuppressWarnings("unchecked")
    private Object project(Object value, Selection selection) {
        if (value == null || selection.children == null) {
            return value;
        }
        if (value instanceof Map) {
            return select((Map<String, Object>) value, selection.children);
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                out.add(project(item, selection));
            }
            return out;
        }
        return value;
    }

    private Object field(Map<String, Object> object, String type, Selection s) {
        switch (type == null ? "" : type) {
            case "QueryRoot":
                return queryField(s);
            case "Mutation":
                return mutationField(s);
            case "Product":
                return productField(object, s);
            case "ProductVariant":
                return variantField(object, s);
            case "Collection":
                return collectionField(object, s);
            case "Image":
                return imageField(object, s);
            case "Blog":
                return blogField(object, s);
            case "Article":
                return articleField(object, s);
            case "Page":
                if (s.name.equals("onlineStoreUrl")) {
                    return storeUrl("pages", object);
                }
                break;
            case "Checkout":
                return checkoutField(object, s);
            case "Customer":
                return customerField(object, s);
            case "MailingAddress":
                return addressField(object, s);
            case "Order":
                return orderField(object, s);
            case "Shop":
                return shopField(object, s);
            default:
                break;
        }
        // A field these switches don't handle is read straight from the stored map, so a name the
        // schema doesn't have gives null here instead of the validation error a GraphQL server
        // returns; only QueryRoot and Mutation reject unknown names.
        return object.get(s.name);
    }

    // ---------------------------------------------------------------- query root

    private Object queryField(Selection s) {
        switch (s.name) {
            case "shop":
                return shop;
            case "node":
                return node(str(s.arg("id")));
            case "nodes": {
                List<Object> out = new ArrayList<>();
                for (Object id : list(s.arg("ids"))) {
                    out.add(node(String.valueOf(id)));
                }
                return out;
            }
            case "product":
                return s.arg("id") != null ? typedNode(str(s.arg("id")), "Product") : byHandle(products, str(s.arg("handle")));
            case "productByHandle":
                return byHandle(products, str(s.arg("handle")));
            case "products":
                return productConnection(filterProducts(new ArrayList<>(products), str(s.arg("query")), null), s, false);
            case "collection":
                return s.arg("id") != null ? typedNode(str(s.arg("id")), "Collection") : byHandle(collections, str(s.arg("handle")));
            case "collectionByHandle":
                return byHandle(collections, str(s.arg("handle")));
            case "collections": {
                List<Map<String, Object>> list = new ArrayList<>(collections);
                String q = str(s.arg("query"));
                if (q != null && !q.isEmpty()) {
                    list.removeIf(c -> !matchesText(c, q));
                }
                sort(list, sortKey(s), "Collection");
                return connection(list, s, "Collection");
            }
            case "search":
                return search(s);
            case "predictiveSearch":
                return predictiveSearch(s);
            case "productRecommendations": {
                Map<String, Object> product = typedNode(str(s.arg("productId")), "Product");
                List<Object> out = new ArrayList<>();
                if (product != null) {
                    // Recommendations here are every other product with the same productType, in
                    // catalogue order, while Shopify's recommendations do not rest on product type
                    // alone.
                    for (Map<String, Object> p : products) {
                        if (p != product && p.get("productType").equals(product.get("productType"))) {
                            out.add(p);
                        }
                    }
                }
                return out;
            }
            case "pages": {
                List<Map<String, Object>> list = new ArrayList<>(pages);
                sort(list, sortKey(s), "Page");
                return connection(list, s, "Page");
            }
            case "page":
                return s.arg("id") != null ? typedNode(str(s.arg("id")), "Page") : byHandle(pages, str(s.arg("handle")));
            case "pageByHandle":
                return byHandle(pages, str(s.arg("handle")));
            case "blogs":
                return connection(new ArrayList<>(blogs), s, "Blog");
            case "blog":
                return s.arg("id") != null ? typedNode(str(s.arg("id")), "Blog") : byHandle(blogs, str(s.arg("handle")));
            case "blogByHandle":
                return byHandle(blogs, str(s.arg("handle")));
            case "articles": {
                List<Map<String, Object>> list = allArticles();
                String q = str(s.arg("query"));
                if (q != null && !q.isEmpty()) {
                    list.removeIf(a -> !matchesText(a, q));
                }
                sort(list, sortKey(s), "Article");
                return connection(list, s, "Article");
            }
            case "customer":
                return customerForToken(str(s.arg("customerAccessToken")), false);
            case "localization": {
                Map<String, Object> localization = new LinkedHashMap<>();
                localization.put("__typename", "Localization");
                List<Object> countries = new ArrayList<>();
                for (Object code : list(shop.get("shipsToCountries"))) {
                    Map<String, Object> country = new LinkedHashMap<>();
                    country.put("__typename", "Country");
                    country.put("isoCode", code);
                    country.put("name", countryName(String.valueOf(code)));
                    Map<String, Object> cur = new LinkedHashMap<>();
                    cur.put("__typename", "Currency");
                    cur.put("isoCode", currency);
                    // Every country gets the shop's currency code with a fixed "$" symbol and "US
                    // Dollar" name here, unlike Shopify, which gives each country its own
                    // currency.
                    cur.put("symbol", "$");
                    cur.put("name", "US Dollar");
                    country.put("currency", cur);
                    countries.add(country);
                }
                localization.put("availableCountries", countries);
                // The current country is always the first in the list and ignores @inContext here,
                // while Shopify answers with the country of the request's context.
                localization.put("country", countries.isEmpty() ? null : countries.get(0));
                return localization;
            }
            default:
                throw new GraphQlException("Field '" + s.name + "' doesn't exist on type 'QueryRoot'");
        }
    }

    private Map<String, Object> node(String id) {
        if (id == null) {
            return null;
        }
        Map<String, Object> found = byId.get(id);
        if (found == null) {
            found = checkouts.get(id);
        }
        if (found == null) {
            found = orders.get(id);
        }
        if (found == null) {
            for (Map<String, Object> customer : customers) {
                if (id.equals(customer.get("id"))) {
                    return customer;
                }
                for (Map<String, Object> address : addresses(customer)) {
                    if (id.equals(address.get("id"))) {
                        return address;
                    }
                }
            }
        }
        return found;
    }

    private Map<String, Object> typedNode(String id, String type) {
        Map<String, Object> node = node(id);
        return node != null && type.equals(node.get("__typename")) ? node : null;
    }

    private static Map<String, Object> byHandle(List<Map<String, Object>> list, String handle) {
        for (Map<String, Object> item : list) {
            if (item.get("handle").equals(handle)) {
                return item;
            }
        }
        return null;
    }

    private List<Map<String, Object>> allArticles() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> blog : blogs) {
            list.addAll(maps(blog.get("articles")));
        }
        return list;
    }

    private Object search(Selection s) {
        String query = str(s.arg("query"));
        Set<String> types = new LinkedHashSet<>();
        for (Object t : list(s.arg("types"))) {
            types.add(String.valueOf(t));
        }
        if (types.isEmpty()) {
            types.add("PRODUCT");
            types.add("PAGE");
            types.add("ARTICLE");
        }
        List<Map<String, Object>> results = new ArrayList<>();
        if (types.contains("PRODUCT")) {
            List<Map<String, Object>> found = filterProducts(new ArrayList<>(products), query, null);
            if ("HIDE".equals(str(s.arg("unavailableProducts")))) {
                found.removeIf(p -> !available(p));
            }
            results.addAll(found);
        }
        if (types.contains("PAGE")) {
            for (Map<String, Object> p : pages) {
                if (matchesQuery(p, query)) {
                    results.add(p);
                }
            }
        }
        if (types.contains("ARTICLE")) {
            for (Map<String, Object> a : allArticles()) {
                if (matchesQuery(a, query)) {
                    results.add(a);
                }
            }
        }
        List<Map<String, Object>> all = new ArrayList<>(results);
        results = applyFilters(results, list(s.arg("productFilters")));
        String key = sortKey(s);
        // RELEVANCE, the default, and a missing sort key both leave results in the order they were
        // collected (products, then pages, then articles) instead of ranking them as Shopify's
        // search does.
        if (key != null && !key.equals("RELEVANCE")) {
            sort(results, key, "Product");
        }
        Map<String, Object> connection = connection(results, s, "SearchResultItem");
        connection.put("__typename", "SearchResultItemConnection");
        connection.put("productFilters", filters(all));
        return connection;
    }

    private Object predictiveSearch(Selection s) {
        String query = str(s.arg("query"));
        int limit = s.arg("limit") != null ? ((Number) s.arg("limit")).intValue() : 10;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("__typename", "PredictiveSearchResult");
        out.put("products", limit(filterProducts(new ArrayList<>(products), query, null), limit));
        List<Map<String, Object>> cols = new ArrayList<>();
        for (Map<String, Object> c : collections) {
            if (matchesQuery(c, query)) {
                cols.add(c);
            }
        }
        out.put("collections", limit(cols, limit));
        List<Map<String, Object>> ps = new ArrayList<>();
        for (Map<String, Object> p : pages) {
            if (matchesQuery(p, query)) {
                ps.add(p);
            }
        }
        out.put("pages", limit(ps, limit));
        List<Map<String, Object>> as = new ArrayList<>();
        for (Map<String, Object> a : allArticles()) {
            if (matchesQuery(a, query)) {
                as.add(a);
            }
        }
        out.put("articles", limit(as, limit));
        List<Object> queries = new ArrayList<>();
        for (Object p : (List<?>) out.get("products")) {
            Map<String, Object> suggestion = new LinkedHashMap<>();
            suggestion.put("__typename", "SearchQuerySuggestion");
            suggestion.put("text", ((Map<?, ?>) p).get("title"));
            suggestion.put("styledText", ((Map<?, ?>) p).get("title"));
            queries.add(suggestion);
        }
        out.put("queries", queries);
        return out;
    }

    private static <T> List<T> limit(List<T> list, int limit) {
        return new ArrayList<>(list.subList(0, Math.min(limit, list.size())));
    }

    // ---------------------------------------------------------------- catalogue types

    private Object productField(Map<String, Object> p, Selection s) {
        List<Map<String, Object>> variants = maps(p.get("variants"));
        List<Map<String, Object>> images = maps(p.get("images"));
        switch (s.name) {
            case "variants":
                return connection(variants, s, "ProductVariant");
            case "images":
                return connection(images, s, "Image");
            case "featuredImage":
                return images.isEmpty() ? null : images.get(0);
            case "media": {
                List<Map<String, Object>> media = new ArrayList<>();
                for (Map<String, Object> image : images) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("__typename", "MediaImage");
                    m.put("id", String.valueOf(image.get("id")).replace("ProductImage", "MediaImage"));
                    m.put("mediaContentType", "IMAGE");
                    m.put("alt", image.get("altText"));
                    m.put("image", image);
                    m.put("previewImage", image);
                    media.add(m);
                }
                for (Map<String, Object> video : maps(p.get("videos"))) {
                    Map<String, Object> m = new LinkedHashMap<>(video);
                    m.put("__typename", "Video");
                    m.put("mediaContentType", "VIDEO");
                    List<Map<String, Object>> sources = new ArrayList<>();
                    for (Map<String, Object> source : maps(video.get("sources"))) {
                        Map<String, Object> typed = new LinkedHashMap<>(source);
                        typed.put("__typename", "VideoSource");
                        sources.add(typed);
                    }
                    m.put("sources", sources);
                    media.add(m);
                }
                return connection(media, s, "Media");
            }
            case "priceRange":
                return priceRange(variants, "price");
            case "compareAtPriceRange":
                return priceRange(variants, "compareAtPrice");
            case "availableForSale":
                return available(p);
            case "totalInventory": {
                long total = 0;
                for (Map<String, Object> v : variants) {
                    total += ((Number) v.get("quantityAvailable")).longValue();
                }
                return total;
            }
            case "collections": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object handle : list(p.get("collections"))) {
                    Map<String, Object> c = byHandle(collections, String.valueOf(handle));
                    if (c != null) {
                        list.add(c);
                    }
                }
                return connection(list, s, "Collection");
            }
            case "metafields":
                return metafields(p, s);
            case "metafield":
                return metafield(p, str(s.arg("namespace")), str(s.arg("key")));
            case "onlineStoreUrl":
                return storeUrl("products", p);
            // Selling-plan groups are always empty, and requiresSellingPlan and isGiftCard are
            // always false here, while Shopify reads them from the product.
            case "sellingPlanGroups":
                return connection(new ArrayList<>(), s, "SellingPlanGroup");
            case "requiresSellingPlan":
            case "isGiftCard":
                return false;
            case "seo": {
                Map<String, Object> seo = new LinkedHashMap<>();
                seo.put("__typename", "SEO");
                seo.put("title", p.get("title"));
                seo.put("description", p.get("description"));
                return seo;
            }
            default:
                return p.get(s.name);
        }
    }

    private Object variantField(Map<String, Object> v, Selection s) {
        switch (s.name) {
            case "price":
            case "priceV2":
                return money(new BigDecimal((String) v.get("price")));
            case "compareAtPrice":
            case "compareAtPriceV2":
                return v.get("compareAtPrice") == null ? null : money(new BigDecimal((String) v.get("compareAtPrice")));
            case "image": {
                Map<String, Object> product = byId.get((String) v.get("productId"));
                List<Map<String, Object>> images = maps(product.get("images"));
                int index = ((Number) v.get("imageIndex")).intValue();
                return images.isEmpty() ? null : images.get(Math.min(index, images.size() - 1));
            }
            case "product":
                return byId.get((String) v.get("productId"));
            // currentlyNotInStock is always false and both unit-price fields are always null here,
            // whatever the variant's stock or measurement, while in Shopify they reflect the
            // variant.
            case "currentlyNotInStock":
                return false;
            case "unitPrice":
            case "unitPriceMeasurement":
                return null;
            case "metafields":
                return metafields(v, s);
            case "metafield":
                return metafield(v, str(s.arg("namespace")), str(s.arg("key")));
            // Both are always empty here, and their connection is typed NodeConnection with
            // NodeEdge edges, unlike Shopify's SellingPlanAllocationConnection and
            // StoreAvailabilityConnection.
            case "sellingPlanAllocations":
            case "storeAvailability":
                return connection(new ArrayList<>(), s, "Node");
            default:
                return v.get(s.name);
        }
    }

    private Object collectionField(Map<String, Object> c, Selection s) {
        switch (s.name) {
            case "products": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : products) {
                    if (list(p.get("collections")).contains(c.get("handle"))) {
                        list.add(p);
                    }
                }
                List<Map<String, Object>> all = new ArrayList<>(list);
                list = applyFilters(list, list(s.arg("filters")));
                Map<String, Object> connection = productConnection(list, s, true);
                connection.put("filters", filters(all));
                return connection;
            }
            case "descriptionHtml":
                return c.containsKey("descriptionHtml") ? c.get("descriptionHtml") : "<p>" + c.get("description") + "</p>";
            case "onlineStoreUrl":
                return storeUrl("collections", c);
            case "metafields":
                return metafields(c, s);
            case "metafield":
                return metafield(c, str(s.arg("namespace")), str(s.arg("key")));
            default:
                return c.get(s.name);
        }
    }

    private Object imageField(Map<String, Object> image, Selection s) {
        switch (s.name) {
            case "url":
            case "src":
            case "originalSrc":
            case "transformedSrc": {
                String url = (String) image.get("url");
                Object transform = s.arg("transform");
                if (transform instanceof Map) {
                    Map<?, ?> t = (Map<?, ?>) transform;
                    StringBuilder size = new StringBuilder();
                    if (t.get("maxWidth") != null || t.get("maxHeight") != null) {
                        size.append(t.get("maxWidth") != null ? t.get("maxWidth") : "").append('x')
                                .append(t.get("maxHeight") != null ? t.get("maxHeight") : "");
                        url = url + "?size=" + size;
                    }
                } else if (s.arg("maxWidth") != null || s.arg("maxHeight") != null) {
                    url = url + "?size=" + (s.arg("maxWidth") != null ? s.arg("maxWidth") : "") + "x"
                            + (s.arg("maxHeight") != null ? s.arg("maxHeight") : "");
                }
                return url;
            }
            default:
                return image.get(s.name);
        }
    }

    private Object blogField(Map<String, Object> blog, Selection s) {
        switch (s.name) {
            case "articles": {
                List<Map<String, Object>> list = maps(blog.get("articles"));
                String q = str(s.arg("query"));
                if (q != null && !q.isEmpty()) {
                    list.removeIf(a -> !matchesText(a, q));
                }
                sort(list, sortKey(s), "Article");
                return connection(list, s, "Article");
            }
            case "articleByHandle":
                return byHandle(maps(blog.get("articles")), str(s.arg("handle")));
            case "onlineStoreUrl":
                return storeUrl("blogs", blog);
            default:
                return blog.get(s.name);
        }
    }

    private Object articleField(Map<String, Object> article, Selection s) {
        switch (s.name) {
            case "author":
            case "authorV2":
                return article.get("author");
            case "blog":
                return byId.get((String) article.get("blogId"));
            case "onlineStoreUrl": {
                Map<String, Object> blog = byId.get((String) article.get("blogId"));
                return shopUrl() + "/blogs/" + blog.get("handle") + "/" + article.get("handle");
            }
            case "excerptHtml":
                return "<p>" + article.get("excerpt") + "</p>";
            // Article comments are always an empty connection here, whatever comments the article
            // has.
            case "comments":
                return connection(new ArrayList<>(), s, "Comment");
            default:
                return article.get(s.name);
        }
    }

    private Object shopField(Map<String, Object> shopObject, Selection s) {
        switch (s.name) {
            case "currencyCode":
                return currency;
            case "privacyPolicy":
            case "refundPolicy":
            case "termsOfService":
            // A policy is made up from its field name and the shop name, so every policy is
            // present here, while Shopify returns the shop's own policy text, or null when none is
            // set.
            case "shippingPolicy": {
                Map<String, Object> policy = new LinkedHashMap<>();
                policy.put("__typename", "ShopPolicy");
                policy.put("id", "gid://shopify/ShopPolicy/" + s.name);
                policy.put("title", s.name);
                policy.put("handle", s.name);
                policy.put("body", "<p>" + shopObject.get("name") + " " + s.name + ".</p>");
                policy.put("url", shopUrl() + "/policies/" + s.name);
                return policy;
            }
            default:
                return shopObject.get(s.name);
        }
    }

    private List<Object> metafields(Map<String, Object> owner, Selection s) {
        List<Object> out = new ArrayList<>();
        for (Object identifier : list(s.arg("identifiers"))) {
            Map<?, ?> id = (Map<?, ?>) identifier;
            out.add(metafield(owner, str(id.get("namespace")), str(id.get("key"))));
        }
        return out;
    }

    private static Map<String, Object> metafield(Map<String, Object> owner, String namespace, String key) {
        for (Map<String, Object> m : maps(owner.get("metafields"))) {
            if (m.get("namespace").equals(namespace) && m.get("key").equals(key)) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> priceRange(List<Map<String, Object>> variants, String field) {
        BigDecimal min = null;
        BigDecimal max = null;
        for (Map<String, Object> v : variants) {
            Object value = v.get(field);
            if (value == null) {
                continue;
            }
            BigDecimal price = new BigDecimal(String.valueOf(value));
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
        }
        Map<String, Object> range = new LinkedHashMap<>();
        range.put("__typename", "ProductPriceRange");
        range.put("minVariantPrice", money(min == null ? BigDecimal.ZERO : min));
        range.put("maxVariantPrice", money(max == null ? BigDecimal.ZERO : max));
        return range;
    }

    private static boolean available(Map<String, Object> product) {
        for (Map<String, Object> v : maps(product.get("variants"))) {
            if (Boolean.TRUE.equals(v.get("availableForSale"))) {
                return true;
            }
        }
        return false;
    }

    private String shopUrl() {
        return String.valueOf(((Map<?, ?>) shop.get("primaryDomain")).get("url"));
    }

    private String storeUrl(String kind, Map<String, Object> item) {
        return shopUrl() + "/" + kind + "/" + item.get("handle");
    }

    // ---------------------------------------------------------------- search, filters, sorting

    private List<Map<String, Object>> filterProducts(List<Map<String, Object>> list, String query, Object unused) {
        if (query == null || query.trim().isEmpty()) {
            return list;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            if (matchesQuery(p, query)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Search syntax: free words, field:value terms (title, tag, product_type, vendor, handle), OR / AND. */
    private boolean matchesQuery(Map<String, Object> item, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        List<String> terms = new ArrayList<>();
        boolean any = false;
        for (String token : query.trim().split("\\s+")) {
            if (token.equals("OR")) {
                any = true;
            } else if (!token.equals("AND")) {
                terms.add(token);
            }
        }
        boolean result = !any;
        for (String term : terms) {
            boolean match = matchesTerm(item, term);
            result = any ? result || match : result && match;
        }
        return result;
    }

    private boolean matchesTerm(Map<String, Object> item, String term) {
        boolean negate = term.startsWith("-") || term.startsWith("NOT:");
        term = term.replaceFirst("^-", "");
        String field = null;
        int colon = term.indexOf(':');
        if (colon > 0) {
            field = term.substring(0, colon).toLowerCase(Locale.ROOT);
            term = term.substring(colon + 1);
        }
        String value = term.replace("\"", "").replace("'", "").replace("(", "").replace(")", "");
        boolean prefix = value.endsWith("*");
        boolean contains = value.startsWith("*");
        value = value.replace("*", "").toLowerCase(Locale.ROOT);
        boolean match;
        if (field == null) {
            match = matchesText(item, value);
        } else {
            switch (field) {
                case "title":
                    match = text(item.get("title"), value, contains, prefix);
                    break;
                case "tag":
                    match = false;
                    for (Object tag : list(item.get("tags"))) {
                        match |= String.valueOf(tag).toLowerCase(Locale.ROOT).equals(value)
                                || (prefix || contains) && text(tag, value, contains, prefix);
                    }
                    break;
                case "product_type":
                    match = text(item.get("productType"), value, contains, prefix);
                    break;
                case "vendor":
                    match = text(item.get("vendor"), value, contains, prefix);
                    break;
                case "handle":
                    match = text(item.get("handle"), value, contains, prefix);
                    break;
                case "available_for_sale":
                    match = available(item) == Boolean.parseBoolean(value);
                    break;
                default:
                    match = matchesText(item, value);
            }
        }
        return negate != match;
    }

    private static boolean text(Object field, String value, boolean contains, boolean prefix) {
        if (field == null) {
            return false;
        }
        String f = String.valueOf(field).toLowerCase(Locale.ROOT);
        if (contains) {
            return f.contains(value);
        }
        if (prefix) {
            return f.startsWith(value) || f.contains(" " + value);
        }
        return f.equals(value) || f.contains(value);
    }

    private static boolean matchesText(Map<String, Object> item, String value) {
        String v = value.replace("*", "").replace("\"", "").toLowerCase(Locale.ROOT).trim();
        if (v.isEmpty()) {
            return true;
        }
        for (String key : new String[]{"title", "description", "body", "content", "vendor", "productType", "handle"}) {
            Object f = item.get(key);
            if (f != null && String.valueOf(f).toLowerCase(Locale.ROOT).contains(v)) {
                return true;
            }
        }
        for (Object tag : list(item.get("tags"))) {
            if (String.valueOf(tag).toLowerCase(Locale.ROOT).contains(v)) {
                return true;
            }
        }
        return false;
    }

    /** ProductFilter inputs: available, price {min, max}, productType, productVendor, tag, variantOption, metafields. */
    private List<Map<String, Object>> applyFilters(List<Map<String, Object>> list, List<Object> filters) {
        if (filters.isEmpty()) {
            return list;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            boolean keep = true;
            for (Object f : filters) {
                keep &= matchesFilter(p, (Map<?, ?>) f);
            }
            if (keep) {
                out.add(p);
            }
        }
        return out;
    }

    private boolean matchesFilter(Map<String, Object> p, Map<?, ?> filter) {
        if (filter.containsKey("available") && filter.get("available") != null) {
            if (available(p) != (Boolean) filter.get("available")) {
                return false;
            }
        }
        if (filter.get("price") instanceof Map) {
            Map<?, ?> price = (Map<?, ?>) filter.get("price");
            boolean any = false;
            for (Map<String, Object> v : maps(p.get("variants"))) {
                double amount = Double.parseDouble((String) v.get("price"));
                boolean ok = (price.get("min") == null || amount >= ((Number) price.get("min")).doubleValue())
                        && (price.get("max") == null || amount <= ((Number) price.get("max")).doubleValue());
                any |= ok;
            }
            if (!any) {
                return false;
            }
        }
        if (filter.get("productType") != null && !String.valueOf(filter.get("productType")).equalsIgnoreCase(String.valueOf(p.get("productType")))) {
            return false;
        }
        if (filter.get("productVendor") != null && !String.valueOf(filter.get("productVendor")).equalsIgnoreCase(String.valueOf(p.get("vendor")))) {
            return false;
        }
        if (filter.get("tag") != null && !list(p.get("tags")).contains(String.valueOf(filter.get("tag")))) {
            return false;
        }
        if (filter.get("variantOption") instanceof Map) {
            Map<?, ?> option = (Map<?, ?>) filter.get("variantOption");
            boolean any = false;
            for (Map<String, Object> v : maps(p.get("variants"))) {
                for (Map<String, Object> so : maps(v.get("selectedOptions"))) {
                    any |= String.valueOf(so.get("name")).equalsIgnoreCase(String.valueOf(option.get("name")))
                            && String.valueOf(so.get("value")).equalsIgnoreCase(String.valueOf(option.get("value")));
                }
            }
            if (!any) {
                return false;
            }
        }
        for (String key : new String[]{"productMetafield", "variantMetafield"}) {
            if (filter.get(key) instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) filter.get(key);
                Map<String, Object> found = metafield(p, str(m.get("namespace")), str(m.get("key")));
                if (found == null || !String.valueOf(found.get("value")).equalsIgnoreCase(String.valueOf(m.get("value")))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The filters a product list offers: availability, price, product type, vendor, tag, variant options. */
    private List<Object> filters(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<>();
        int inStock = 0;
        double maxPrice = 0;
        Map<String, Integer> typesCount = new LinkedHashMap<>();
        Map<String, Integer> vendors = new LinkedHashMap<>();
        Map<String, Integer> tags = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> options = new LinkedHashMap<>();
        for (Map<String, Object> p : list) {
            if (available(p)) {
                inStock++;
            }
            typesCount.merge(String.valueOf(p.get("productType")), 1, Integer::sum);
            vendors.merge(String.valueOf(p.get("vendor")), 1, Integer::sum);
            for (Object tag : list(p.get("tags"))) {
                tags.merge(String.valueOf(tag), 1, Integer::sum);
            }
            Map<String, Set<String>> seen = new HashMap<>();
            for (Map<String, Object> v : maps(p.get("variants"))) {
                maxPrice = Math.max(maxPrice, Double.parseDouble((String) v.get("price")));
                for (Map<String, Object> so : maps(v.get("selectedOptions"))) {
                    String name = String.valueOf(so.get("name"));
                    String value = String.valueOf(so.get("value"));
                    if (name.equals("Title")) {
                        continue;
                    }
                    if (seen.computeIfAbsent(name, k -> new LinkedHashSet<>()).add(value)) {
                        options.computeIfAbsent(name, k -> new LinkedHashMap<>()).merge(value, 1, Integer::sum);
                    }
                }
            }
        }
        Map<String, Integer> availability = new LinkedHashMap<>();
        availability.put("In stock", inStock);
        availability.put("Out of stock", list.size() - inStock);
        out.add(filter("filter.v.availability", "Availability", "LIST", availability, "available", null));
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("__typename", "Filter");
        price.put("id", "filter.v.price");
        price.put("label", "Price");
        price.put("type", "PRICE_RANGE");
        List<Object> priceValues = new ArrayList<>();
        priceValues.add(filterValue("filter.v.price", "Price", 0,
                "{\"price\":{\"min\":0,\"max\":" + (long) Math.ceil(maxPrice) + "}}"));
        price.put("values", priceValues);
        out.add(price);
        out.add(filter("filter.p.product_type", "Product type", "LIST", typesCount, "productType", null));
        out.add(filter("filter.p.vendor", "Vendor", "LIST", vendors, "productVendor", null));
        out.add(filter("filter.p.tag", "Tag", "LIST", tags, "tag", null));
        for (Map.Entry<String, Map<String, Integer>> option : options.entrySet()) {
            out.add(filter("filter.v.option." + option.getKey().toLowerCase(Locale.ROOT), option.getKey(), "LIST",
                    option.getValue(), "variantOption", option.getKey()));
        }
        return out;
    }

    private static Map<String, Object> filter(String id, String label, String type, Map<String, Integer> values,
                                              String inputKey, String optionName) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("__typename", "Filter");
        f.put("id", id);
        f.put("label", label);
        f.put("type", type);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : values.entrySet()) {
            String input;
            if (inputKey.equals("available")) {
                input = "{\"available\":" + e.getKey().equals("In stock") + "}";
            } else if (optionName != null) {
                input = "{\"variantOption\":{\"name\":\"" + optionName + "\",\"value\":\"" + e.getKey() + "\"}}";
            } else {
                input = "{\"" + inputKey + "\":\"" + e.getKey() + "\"}";
            }
            list.add(filterValue(id + "." + e.getKey().toLowerCase(Locale.ROOT).replace(' ', '-'), e.getKey(), e.getValue(), input));
        }
        f.put("values", list);
        return f;
    }

    private static Map<String, Object> filterValue(String id, String label, int count, String input) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("__typename", "FilterValue");
        v.put("id", id);
        v.put("label", label);
        v.put("count", count);
        v.put("input", input);
        return v;
    }

    private static String sortKey(Selection s) {
        Object key = s.arg("sortKey");
        return key == null ? null : key.toString();
    }

    private Map<String, Object> productConnection(List<Map<String, Object>> list, Selection s, boolean inCollection) {
        String key = sortKey(s);
        if (key != null && !(inCollection && (key.equals("MANUAL") || key.equals("COLLECTION_DEFAULT")))) {
            sort(list, key, "Product");
        } else if (!inCollection && key == null) {
            sort(list, "ID", "Product");
        }
        if (Boolean.TRUE.equals(s.arg("reverse")) && (key == null || key.equals("MANUAL") || key.equals("COLLECTION_DEFAULT"))) {
            Collections.reverse(list);
        }
        return connection(list, s, "Product");
    }

    /** Sorts by a sort key; the caller's "reverse" argument is applied in connection(). */
    private void sort(List<Map<String, Object>> list, String key, String type) {
        if (key == null) {
            return;
        }
        Comparator<Map<String, Object>> comparator;
        switch (key) {
            case "TITLE":
            case "BLOG_TITLE":
                comparator = Comparator.comparing(m -> String.valueOf(m.get("title")).toLowerCase(Locale.ROOT));
                break;
            case "PRICE":
                comparator = Comparator.comparing(this::minPrice);
                break;
            case "BEST_SELLING":
                comparator = Comparator.comparing(m -> m.get("bestSellingRank") == null ? 0L : ((Number) m.get("bestSellingRank")).longValue());
                break;
            case "CREATED":
            case "CREATED_AT":
                comparator = Comparator.comparing(m -> String.valueOf(m.get("createdAt")));
                break;
            case "UPDATED_AT":
                comparator = Comparator.comparing(m -> String.valueOf(m.get("updatedAt")));
                break;
            case "PUBLISHED_AT":
                comparator = Comparator.comparing(m -> String.valueOf(m.get("publishedAt")));
                break;
            case "PRODUCT_TYPE":
                comparator = Comparator.comparing(m -> String.valueOf(m.get("productType")));
                break;
            case "VENDOR":
                comparator = Comparator.comparing(m -> String.valueOf(m.get("vendor")));
                break;
            case "AUTHOR":
                comparator = Comparator.comparing(m -> String.valueOf(((Map<?, ?>) m.get("author")).get("name")));
                break;
            case "ID":
                comparator = Comparator.comparing(m -> numericId(String.valueOf(m.get("id"))));
                break;
            default:
                return;
        }
        list.sort(comparator);
    }

    private BigDecimal minPrice(Map<String, Object> product) {
        BigDecimal min = null;
        for (Map<String, Object> v : maps(product.get("variants"))) {
            BigDecimal price = new BigDecimal((String) v.get("price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    private static long numericId(String gid) {
        String tail = gid.substring(gid.lastIndexOf('/') + 1);
        int q = tail.indexOf('?');
        if (q >= 0) {
            tail = tail.substring(0, q);
        }
        try {
            return Long.parseLong(tail);
        } catch (NumberFormatException e) {
            return tail.hashCode();
        }
    }

    // ---------------------------------------------------------------- connections

    /** first/last, after/before and reverse over a list; cursors carry the node id. */
    private Map<String, Object> connection(List<Map<String, Object>> all, Selection s, String nodeType) {
        List<Map<String, Object>> list = new ArrayList<>(all);
        if (Boolean.TRUE.equals(s.arg("reverse")) && !"Product".equals(nodeType)) {
            Collections.reverse(list);
        } else if (Boolean.TRUE.equals(s.arg("reverse")) && sortKey(s) != null
                && !sortKey(s).equals("MANUAL") && !sortKey(s).equals("COLLECTION_DEFAULT")) {
            Collections.reverse(list);
        }
        int start = 0;
        int end = list.size();
        String after = str(s.arg("after"));
        if (after != null) {
            int index = indexOfCursor(list, after);
            if (index < 0) {
                throw new GraphQlException("Invalid cursor for current pagination sort.");
            }
            start = index + 1;
        }
        String before = str(s.arg("before"));
        if (before != null) {
            int index = indexOfCursor(list, before);
            if (index >= 0) {
                end = index;
            }
        }
        start = Math.min(start, end);
        // With neither first nor last the whole list is returned here, while Shopify requires one
        // of them on a connection and caps it at 250.
        if (s.arg("first") != null) {
            end = Math.min(end, start + ((Number) s.arg("first")).intValue());
        }
        if (s.arg("last") != null) {
            start = Math.max(start, end - ((Number) s.arg("last")).intValue());
        }
        List<Object> edges = new ArrayList<>();
        List<Object> nodes = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Map<String, Object> edge = new LinkedHashMap<>();
            edge.put("__typename", nodeType + "Edge");
            edge.put("cursor", cursor(list.get(i), i));
            edge.put("node", list.get(i));
            edges.add(edge);
            nodes.add(list.get(i));
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("__typename", "PageInfo");
        pageInfo.put("hasNextPage", end < list.size());
        pageInfo.put("hasPreviousPage", start > 0);
        pageInfo.put("startCursor", edges.isEmpty() ? null : ((Map<?, ?>) edges.get(0)).get("cursor"));
        pageInfo.put("endCursor", edges.isEmpty() ? null : ((Map<?, ?>) edges.get(edges.size() - 1)).get("cursor"));
        Map<String, Object> connection = new LinkedHashMap<>();
        connection.put("__typename", nodeType + "Connection");
        connection.put("edges", edges);
        connection.put("nodes", nodes);
        connection.put("pageInfo", pageInfo);
        connection.put("totalCount", (long) list.size());
        return connection;
    }

    private static String cursor(Map<String, Object> node, int index) {
        Object id = node.get("id");
        String raw = id != null ? String.valueOf(id) : "index:" + index;
        return Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
    }

    private static int indexOfCursor(List<Map<String, Object>> list, String cursor) {
        for (int i = 0; i < list.size(); i++) {
            if (cursor(list.get(i), i).equals(cursor)) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- mutations

    /**
     * The delivery options of the checkout with this token (its delivery_options.json): the pick-up
     * locations in the country of its shipping address, or of its buyer when it has none; null for an
     * unknown checkout.
     */
    public synchronized Map<String, Object> deliveryOptions(String token) {
        for (Map<String, Object> checkout : checkouts.values()) {
            if (checkout.get("token").equals(token)) {
                Map<String, Object> address = map(checkout.get("shippingAddress"));
                Object country = address.get("countryCodeV2") != null ? address.get("countryCodeV2") : checkout.get("countryCode");
                List<Object> locations = new ArrayList<>();
                for (Map<String, Object> location : pickUpLocations) {
                    if (location.get("countryCode").equals(country)) {
                        Map<String, Object> answer = new LinkedHashMap<>(location);
                        answer.put("id", location.get("handle"));
                        locations.add(answer);
                    }
                }
                Map<String, Object> options = new LinkedHashMap<>();
                options.put("pick_up_locations", locations);
                return options;
            }
        }
        return null;
    }

    private Object mutationField(Selection s) {
        switch (s.name) {
            case "checkoutCreate":
                return checkoutCreate(map(s.arg("input")));
            case "checkoutLineItemsReplace":
            case "checkoutLineItemsAdd":
            case "checkoutLineItemsRemove":
            case "checkoutLineItemsUpdate":
                return lineItems(s);
            case "checkoutEmailUpdateV2":
            case "checkoutEmailUpdate": {
                Map<String, Object> checkout = checkout(s);
                List<Object> errors = new ArrayList<>();
                String email = str(s.arg("email"));
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    errors.add(userError("CheckoutUserError", "INVALID", "email", "Email is invalid"));
                } else {
                    checkout.put("email", email);
                }
                return checkoutPayload(checkout, errors);
            }
            case "checkoutShippingAddressUpdateV2":
            case "checkoutShippingAddressUpdate": {
                Map<String, Object> checkout = checkout(s);
                List<Object> errors = new ArrayList<>();
                Map<String, Object> address = mailingAddress(map(s.arg("shippingAddress")), "gid://shopify/MailingAddress/" + (nextId++) + "?model_name=Address");
                if (address.get("address1") == null || String.valueOf(address.get("address1")).isEmpty()) {
                    errors.add(userError("CheckoutUserError", "BLANK", "shippingAddress.address1", "Address1 can't be blank"));
                } else if (address.get("countryCodeV2") == null) {
                    errors.add(userError("CheckoutUserError", "NOT_SUPPORTED", "shippingAddress.country", "Country is not supported"));
                } else {
                    checkout.put("shippingAddress", address);
                    checkout.remove("shippingLineHandle");
                }
                return checkoutPayload(checkout, errors);
            }
            case "checkoutShippingLineUpdate": {
                Map<String, Object> checkout = checkout(s);
                List<Object> errors = new ArrayList<>();
                String handle = str(s.arg("shippingRateHandle"));
                if (checkout.get("shippingAddress") == null) {
                    errors.add(userError("CheckoutUserError", "INVALID", "shippingRateHandle", "Shipping address is missing"));
                } else if (rate(checkout, handle) == null) {
                    errors.add(userError("CheckoutUserError", "SHIPPING_RATE_EXPIRED", "shippingRateHandle", "Shipping rate is not available"));
                } else {
                    checkout.put("shippingLineHandle", handle);
                }
                return checkoutPayload(checkout, errors);
            }
            case "checkoutDiscountCodeApplyV2":
            case "checkoutDiscountCodeApply": {
                Map<String, Object> checkout = checkout(s);
                List<Object> errors = new ArrayList<>();
                String code = str(s.arg("discountCode"));
                Map<String, Object> discount = null;
                for (Map<String, Object> d : discountCodes) {
                    if (String.valueOf(d.get("code")).equalsIgnoreCase(code)) {
                        discount = d;
                    }
                }
                if (discount == null) {
                    errors.add(userError("CheckoutUserError", "DISCOUNT_NOT_FOUND", "discountCode", "Enter a valid discount code"));
                } else {
                    checkout.put("discountCode", discount.get("code"));
                }
                return checkoutPayload(checkout, errors);
            }
            case "checkoutDiscountCodeRemove": {
                Map<String, Object> checkout = checkout(s);
                checkout.remove("discountCode");
                return checkoutPayload(checkout, new ArrayList<>());
            }
            case "checkoutGiftCardsAppend":
            case "checkoutGiftCardApplyV2": {
                Map<String, Object> checkout = checkout(s);
                List<Object> errors = new ArrayList<>();
                List<Object> codes = s.arg("giftCardCodes") != null ? list(s.arg("giftCardCodes")) : Collections.singletonList(s.arg("giftCardCode"));
                List<String> applied = strings(checkout.get("giftCards"));
                for (Object c : codes) {
                    String code = String.valueOf(c).trim();
                    Map<String, Object> card = null;
                    for (Map<String, Object> g : giftCards) {
                        if (String.valueOf(g.get("code")).equalsIgnoreCase(code)) {
                            card = g;
                        }
                    }
                    if (card == null) {
                        errors.add(userError("CheckoutUserError", "GIFT_CARD_NOT_FOUND", "giftCardCodes", "Gift card code is invalid"));
                    } else if (applied.contains(card.get("code"))) {
                        errors.add(userError("CheckoutUserError", "GIFT_CARD_CODE_INVALID", "giftCardCodes", "Gift card has already been applied"));
                    } else {
                        applied.add((String) card.get("code"));
                    }
                }
                if (errors.isEmpty()) {
                    checkout.put("giftCards", applied);
                }
                return checkoutPayload(checkout, errors);
            }
            case "checkoutGiftCardRemoveV2":
            case "checkoutGiftCardRemove": {
                Map<String, Object> checkout = checkout(s);
                List<Object> errors = new ArrayList<>();
                String id = str(s.arg("appliedGiftCardId"));
                List<String> applied = strings(checkout.get("giftCards"));
                if (!applied.removeIf(code -> giftCardId(code).equals(id))) {
                    errors.add(userError("CheckoutUserError", "GIFT_CARD_NOT_FOUND", "appliedGiftCardId", "Gift card was not found"));
                }
                checkout.put("giftCards", applied);
                return checkoutPayload(checkout, errors);
            }
            case "checkoutAttributesUpdateV2":
            case "checkoutAttributesUpdate": {
                Map<String, Object> checkout = checkout(s);
                Map<String, Object> input = map(s.arg("input"));
                if (input.containsKey("note")) {
                    checkout.put("note", input.get("note"));
                }
                if (input.containsKey("customAttributes")) {
                    checkout.put("customAttributes", attributes(input.get("customAttributes")));
                }
                return checkoutPayload(checkout, new ArrayList<>());
            }
            case "checkoutBuyerIdentityUpdate": {
                Map<String, Object> checkout = checkout(s);
                Map<String, Object> identity = map(s.arg("buyerIdentity"));
                if (identity.get("countryCode") != null) {
                    checkout.put("countryCode", String.valueOf(identity.get("countryCode")));
                }
                return checkoutPayload(checkout, new ArrayList<>());
            }
            case "checkoutCustomerAssociateV2":
            case "checkoutCustomerAssociate": {
                Map<String, Object> checkout = checkout(s);
                List<Object> errors = new ArrayList<>();
                Map<String, Object> customer = customerForToken(str(s.arg("customerAccessToken")), false);
                if (customer == null) {
                    errors.add(userError("CheckoutUserError", "CUSTOMER_NOT_FOUND", "customerAccessToken", "Customer access token is invalid"));
                } else {
                    checkout.put("customerId", customer.get("id"));
                    if (checkout.get("email") == null) {
                        checkout.put("email", customer.get("email"));
                    }
                }
                Map<String, Object> payload = checkoutPayload(checkout, errors);
                payload.put("customer", customer);
                return payload;
            }
            case "checkoutCustomerDisassociateV2": {
                Map<String, Object> checkout = checkout(s);
                checkout.remove("customerId");
                return checkoutPayload(checkout, new ArrayList<>());
            }
            case "checkoutCompleteFree":
            case "checkoutCompleteWithTokenizedPaymentV3":
            case "checkoutCompleteWithTokenizedPaymentV2":
            case "checkoutCompleteWithCreditCardV2":
                return complete(s);
            case "customerCreate":
                return customerCreate(map(s.arg("input")));
            case "customerAccessTokenCreate":
                return accessTokenCreate(map(s.arg("input")));
            case "customerAccessTokenRenew": {
                Map<String, Object> payload = payload("CustomerAccessTokenRenewPayload");
                List<Object> errors = new ArrayList<>();
                Map<String, Object> token = tokens.get(str(s.arg("customerAccessToken")));
                if (token == null || expired(token)) {
                    errors.add(userError("UserError", null, "customerAccessToken", "Access token does not exist"));
                    payload.put("customerAccessToken", null);
                } else {
                    tokens.remove(str(s.arg("customerAccessToken")));
                    payload.put("customerAccessToken", newToken((String) token.get("customerId")));
                }
                payload.put("userErrors", errors);
                return payload;
            }
            case "customerAccessTokenDelete": {
                Map<String, Object> payload = payload("CustomerAccessTokenDeletePayload");
                String token = str(s.arg("customerAccessToken"));
                boolean removed = tokens.remove(token) != null;
                payload.put("deletedAccessToken", removed ? token : null);
                payload.put("deletedCustomerAccessTokenId", removed ? "gid://shopify/CustomerAccessToken/" + token.hashCode() : null);
                List<Object> errors = new ArrayList<>();
                if (!removed) {
                    errors.add(userError("UserError", null, "customerAccessToken", "Access token does not exist"));
                }
                payload.put("userErrors", errors);
                return payload;
            }
            case "customerUpdate":
                return customerUpdate(s);
            case "customerAddressCreate": {
                Map<String, Object> customer = customerForToken(str(s.arg("customerAccessToken")), true);
                Map<String, Object> payload = payload("CustomerAddressCreatePayload");
                List<Object> errors = addressErrors(map(s.arg("address")));
                Map<String, Object> address = null;
                if (errors.isEmpty()) {
                    address = mailingAddress(map(s.arg("address")), "gid://shopify/MailingAddress/" + (nextId++));
                    addresses(customer).add(address);
                    if (customer.get("defaultAddressId") == null) {
                        customer.put("defaultAddressId", address.get("id"));
                    }
                }
                payload.put("customerAddress", address);
                payload.put("customerUserErrors", errors);
                payload.put("userErrors", errors);
                return payload;
            }
            case "customerAddressUpdate": {
                Map<String, Object> customer = customerForToken(str(s.arg("customerAccessToken")), true);
                Map<String, Object> payload = payload("CustomerAddressUpdatePayload");
                List<Object> errors = addressErrors(map(s.arg("address")));
                Map<String, Object> address = findAddress(customer, str(s.arg("id")));
                if (address == null) {
                    errors.add(userError("CustomerUserError", "NOT_FOUND", "id", "Address does not exist"));
                }
                if (errors.isEmpty()) {
                    address.putAll(mailingAddress(map(s.arg("address")), (String) address.get("id")));
                }
                payload.put("customerAddress", errors.isEmpty() ? address : null);
                payload.put("customerUserErrors", errors);
                payload.put("userErrors", errors);
                return payload;
            }
            case "customerAddressDelete": {
                Map<String, Object> customer = customerForToken(str(s.arg("customerAccessToken")), true);
                Map<String, Object> payload = payload("CustomerAddressDeletePayload");
                List<Object> errors = new ArrayList<>();
                String id = str(s.arg("id"));
                Map<String, Object> address = findAddress(customer, id);
                if (address == null) {
                    errors.add(userError("CustomerUserError", "NOT_FOUND", "id", "Address does not exist"));
                } else {
                    addresses(customer).remove(address);
                    if (id.equals(customer.get("defaultAddressId"))) {
                        List<Map<String, Object>> rest = addresses(customer);
                        customer.put("defaultAddressId", rest.isEmpty() ? null : rest.get(0).get("id"));
                    }
                }
                payload.put("deletedCustomerAddressId", address == null ? null : id);
                payload.put("customerUserErrors", errors);
                payload.put("userErrors", errors);
                return payload;
            }
            case "customerDefaultAddressUpdate": {
                Map<String, Object> customer = customerForToken(str(s.arg("customerAccessToken")), true);
                Map<String, Object> payload = payload("CustomerDefaultAddressUpdatePayload");
                List<Object> errors = new ArrayList<>();
                String id = str(s.arg("addressId"));
                if (findAddress(customer, id) == null) {
                    errors.add(userError("CustomerUserError", "NOT_FOUND", "addressId", "Address does not exist"));
                } else {
                    customer.put("defaultAddressId", id);
                }
                payload.put("customer", customer);
                payload.put("customerUserErrors", errors);
                payload.put("userErrors", errors);
                return payload;
            }
            // No e-mail is sent here: a known address only gets an answer with no errors, while
            // Shopify sends a password-reset e-mail to it.
            case "customerRecover": {
                Map<String, Object> payload = payload("CustomerRecoverPayload");
                List<Object> errors = new ArrayList<>();
                if (findCustomer(str(s.arg("email"))) == null) {
                    errors.add(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", "email", "Could not find customer"));
                }
                payload.put("customerUserErrors", errors);
                payload.put("userErrors", errors);
                return payload;
            }
            default:
                throw new GraphQlException("Field '" + s.name + "' doesn't exist on type 'Mutation'");
        }
    }

    // ---------------------------------------------------------------- checkouts

    private Map<String, Object> checkout(Selection s) {
        String id = str(s.arg("checkoutId"));
        Map<String, Object> checkout = checkouts.get(id);
        if (checkout == null) {
            throw new GraphQlException("Checkout does not exist: " + id);
        }
        if (checkout.get("completedAt") != null) {
            throw new GraphQlException("Checkout is already completed.");
        }
        return checkout;
    }

    private Map<String, Object> checkoutCreate(Map<String, Object> input) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> checkout = new LinkedHashMap<>();
        checkout.put("__typename", "Checkout");
        checkout.put("id", "gid://shopify/Checkout/" + token + "?key=" + Integer.toHexString(token.hashCode()));
        checkout.put("token", token);
        checkout.put("createdAt", now(0));
        checkout.put("email", input.get("email"));
        checkout.put("note", input.get("note"));
        checkout.put("customAttributes", attributes(input.get("customAttributes")));
        checkout.put("lines", new ArrayList<Map<String, Object>>());
        checkout.put("giftCards", new ArrayList<String>());
        Map<String, Object> identity = map(input.get("buyerIdentity"));
        checkout.put("countryCode", identity.get("countryCode") == null ? "US" : String.valueOf(identity.get("countryCode")));
        List<Object> errors = new ArrayList<>();
        setLines(checkout, list(input.get("lineItems")), errors, "lineItems");
        if (input.get("shippingAddress") instanceof Map) {
            checkout.put("shippingAddress", mailingAddress(map(input.get("shippingAddress")), "gid://shopify/MailingAddress/" + (nextId++) + "?model_name=Address"));
        }
        checkouts.put((String) checkout.get("id"), checkout);
        Map<String, Object> payload = checkoutPayload(checkout, errors);
        payload.put("__typename", "CheckoutCreatePayload");
        payload.put("queueToken", null);
        return payload;
    }

    private Object lineItems(Selection s) {
        Map<String, Object> checkout = checkout(s);
        List<Object> errors = new ArrayList<>();
        List<Map<String, Object>> lines = lines(checkout);
        switch (s.name) {
            case "checkoutLineItemsReplace":
                lines.clear();
                setLines(checkout, list(s.arg("lineItems")), errors, "lineItems");
                break;
            case "checkoutLineItemsAdd":
                setLines(checkout, list(s.arg("lineItems")), errors, "lineItems");
                break;
            case "checkoutLineItemsRemove":
                for (Object id : list(s.arg("lineItemIds"))) {
                    if (!lines.removeIf(l -> l.get("id").equals(String.valueOf(id)))) {
                        errors.add(userError("CheckoutUserError", "LINE_ITEM_NOT_FOUND", "lineItemIds", "Line item was not found"));
                    }
                }
                break;
            default:
                for (Object o : list(s.arg("lineItems"))) {
                    Map<String, Object> update = map(o);
                    Map<String, Object> line = null;
                    for (Map<String, Object> l : lines) {
                        if (l.get("id").equals(update.get("id"))) {
                            line = l;
                        }
                    }
                    if (line == null) {
                        errors.add(userError("CheckoutUserError", "LINE_ITEM_NOT_FOUND", "lineItems", "Line item was not found"));
                    } else if (update.get("quantity") != null) {
                        int quantity = ((Number) update.get("quantity")).intValue();
                        if (quantity <= 0) {
                            lines.remove(line);
                        } else {
                            line.put("quantity", (long) quantity);
                        }
                    }
                }
        }
        return checkoutPayload(checkout, errors);
    }

    private void setLines(Map<String, Object> checkout, List<Object> items, List<Object> errors, String field) {
        List<Map<String, Object>> lines = lines(checkout);
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = map(items.get(i));
            String variantId = str(item.get("variantId"));
            Map<String, Object> variant = variantId == null ? null : byId.get(variantId);
            int quantity = item.get("quantity") == null ? 1 : ((Number) item.get("quantity")).intValue();
            if (variant == null || !"ProductVariant".equals(variant.get("__typename"))) {
                errors.add(userError("CheckoutUserError", "INVALID", field + "." + i + ".variantId", "Variant is invalid"));
                continue;
            }
            if (quantity <= 0) {
                continue;
            }
            long stock = ((Number) variant.get("quantityAvailable")).longValue();
            if (quantity > stock) {
                errors.add(userError("CheckoutUserError", "NOT_ENOUGH_IN_STOCK", field + "." + i + ".quantity",
                        "Only " + stock + " items were added to your cart due to availability."));
                quantity = (int) stock;
                if (quantity == 0) {
                    continue;
                }
            }
            Map<String, Object> existing = null;
            for (Map<String, Object> l : lines) {
                if (l.get("variantId").equals(variantId)) {
                    existing = l;
                }
            }
            if (existing != null) {
                existing.put("quantity", Math.min(stock, ((Number) existing.get("quantity")).longValue() + quantity));
            } else {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id", "gid://shopify/CheckoutLineItem/" + (nextId++) + "?checkout=" + checkout.get("token"));
                line.put("variantId", variantId);
                line.put("quantity", (long) quantity);
                line.put("customAttributes", attributes(item.get("customAttributes")));
                lines.add(line);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> checkout) {
        return (List<Map<String, Object>>) checkout.get("lines");
    }

    private Map<String, Object> checkoutPayload(Map<String, Object> checkout, List<Object> errors) {
        Map<String, Object> payload = payload("CheckoutPayload");
        payload.put("checkout", checkout);
        payload.put("checkoutUserErrors", errors);
        payload.put("userErrors", errors);
        return payload;
    }

    private Object checkoutField(Map<String, Object> c, Selection s) {
        switch (s.name) {
            case "lineItems": {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> line : lines(c)) {
                    Map<String, Object> variant = byId.get((String) line.get("variantId"));
                    Map<String, Object> product = byId.get((String) variant.get("productId"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("__typename", "CheckoutLineItem");
                    item.put("id", line.get("id"));
                    item.put("title", product.get("title"));
                    item.put("quantity", line.get("quantity"));
                    item.put("variant", variant);
                    item.put("customAttributes", line.get("customAttributes"));
                    item.put("unitPrice", money(new BigDecimal((String) variant.get("price"))));
                    item.put("discountAllocations", new ArrayList<>());
                    items.add(item);
                }
                return connection(items, s, "CheckoutLineItem");
            }
            case "subtotalPrice":
            case "subtotalPriceV2":
                return money(discountedSubtotal(c));
            case "lineItemsSubtotalPrice":
                return money(subtotal(c));
            case "totalPrice":
            case "totalPriceV2":
                return money(total(c));
            case "paymentDue":
            case "paymentDueV2":
                return money(total(c).subtract(giftCardsUsed(c)));
            case "totalTax":
            case "totalTaxV2":
                return money(tax(c));
            case "totalDuties":
                return null;
            case "availableShippingRates": {
                Map<String, Object> rates = new LinkedHashMap<>();
                rates.put("__typename", "AvailableShippingRates");
                // ready is always true and the rates come at once here, while Shopify may answer
                // ready false while rates are computed, so clients poll until it turns true.
                rates.put("ready", true);
                rates.put("shippingRates", c.get("shippingAddress") == null ? null : rates(c));
                return rates;
            }
            case "shippingLine":
                return c.get("shippingLineHandle") == null ? null : rate(c, (String) c.get("shippingLineHandle"));
            case "shippingDiscountAllocations":
                return new ArrayList<>();
            case "discountApplications": {
                List<Map<String, Object>> list = new ArrayList<>();
                if (c.get("discountCode") != null) {
                    list.add(discountApplication(c));
                }
                return connection(list, s, "DiscountApplication");
            }
            case "appliedGiftCards": {
                List<Object> list = new ArrayList<>();
                BigDecimal remaining = total(c);
                for (String code : strings(c.get("giftCards"))) {
                    BigDecimal balance = giftCardBalance(code);
                    BigDecimal used = balance.min(remaining);
                    remaining = remaining.subtract(used);
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("__typename", "AppliedGiftCard");
                    card.put("id", giftCardId(code));
                    card.put("lastCharacters", code.substring(code.length() - 4));
                    card.put("amountUsed", money(used));
                    card.put("amountUsedV2", money(used));
                    card.put("presentmentAmountUsed", money(used));
                    card.put("balance", money(balance.subtract(used)));
                    card.put("balanceV2", money(balance.subtract(used)));
                    list.add(card);
                }
                return list;
            }
            // These are fixed here (ready and requiresShipping true, taxesIncluded and taxExempt
            // false), while in Shopify they depend on the checkout's items and the shop's
            // settings.
            case "ready":
            case "requiresShipping":
                return true;
            case "taxesIncluded":
            case "taxExempt":
                return false;
            case "webUrl":
                return shopUrl() + "/checkouts/" + c.get("token");
            case "currencyCode":
                return presentment;
            case "buyerIdentity": {
                Map<String, Object> identity = new LinkedHashMap<>();
                identity.put("__typename", "CheckoutBuyerIdentity");
                identity.put("countryCode", c.get("countryCode"));
                identity.put("customer", c.get("customerId") == null ? null : findCustomerById((String) c.get("customerId")));
                return identity;
            }
            case "order":
                return c.get("orderId") == null ? null : orders.get((String) c.get("orderId"));
            case "orderStatusUrl":
                return c.get("orderId") == null ? null : orders.get((String) c.get("orderId")).get("statusUrl");
            // updatedAt never moves past createdAt here, though the mutations above change the
            // checkout.
            case "updatedAt":
                return c.get("createdAt");
            default:
                return c.get(s.name);
        }
    }

    private BigDecimal subtotal(Map<String, Object> c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> line : lines(c)) {
            Map<String, Object> variant = byId.get((String) line.get("variantId"));
            sum = sum.add(new BigDecimal((String) variant.get("price")).multiply(BigDecimal.valueOf(((Number) line.get("quantity")).longValue())));
        }
        return sum;
    }

    private BigDecimal discount(Map<String, Object> c) {
        if (c.get("discountCode") == null) {
            return BigDecimal.ZERO;
        }
        for (Map<String, Object> d : discountCodes) {
            if (d.get("code").equals(c.get("discountCode"))) {
                if (d.get("percentage") != null) {
                    return subtotal(c).multiply(new BigDecimal(String.valueOf(d.get("percentage"))))
                            .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                }
                return new BigDecimal(String.valueOf(d.get("fixedAmount"))).min(subtotal(c));
            }
        }
        return BigDecimal.ZERO;
    }

    /** The checkout's price after its discount, before shipping and taxes. */
    private BigDecimal discountedSubtotal(Map<String, Object> c) {
        return subtotal(c).subtract(discount(c));
    }

    private BigDecimal shipping(Map<String, Object> c) {
        Map<String, Object> rate = c.get("shippingLineHandle") == null ? null : rate(c, (String) c.get("shippingLineHandle"));
        return rate == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(((Map<?, ?>) rate.get("price")).get("amount")));
    }

    private BigDecimal tax(Map<String, Object> c) {
        return discountedSubtotal(c).multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal total(Map<String, Object> c) {
        return discountedSubtotal(c).add(shipping(c)).add(tax(c));
    }

    private BigDecimal giftCardsUsed(Map<String, Object> c) {
        BigDecimal remaining = total(c);
        BigDecimal used = BigDecimal.ZERO;
        for (String code : strings(c.get("giftCards"))) {
            BigDecimal u = giftCardBalance(code).min(remaining);
            remaining = remaining.subtract(u);
            used = used.add(u);
        }
        return used;
    }

    private BigDecimal giftCardBalance(String code) {
        for (Map<String, Object> g : giftCards) {
            if (g.get("code").equals(code)) {
                return new BigDecimal(String.valueOf(g.get("balance")));
            }
        }
        return BigDecimal.ZERO;
    }

    private static String giftCardId(String code) {
        return "gid://shopify/AppliedGiftCard/" + Math.abs(code.hashCode());
    }

    private List<Object> rates(Map<String, Object> c) {
        List<Object> list = new ArrayList<>();
        boolean free = discountedSubtotal(c).compareTo(freeShippingOver) >= 0;
        for (Map<String, Object> r : shippingRates) {
            Map<String, Object> rate = new LinkedHashMap<>();
            rate.put("__typename", "ShippingRate");
            rate.put("handle", r.get("handle") + "-" + c.get("countryCode"));
            rate.put("title", r.get("title"));
            BigDecimal price = new BigDecimal(String.valueOf(r.get("price")));
            if (free && r.get("handle").equals("standard")) {
                price = BigDecimal.ZERO;
            }
            rate.put("price", money(price));
            rate.put("priceV2", money(price));
            list.add(rate);
        }
        return list;
    }

    private Map<String, Object> rate(Map<String, Object> c, String handle) {
        if (c.get("shippingAddress") == null || handle == null) {
            return null;
        }
        for (Object o : rates(c)) {
            Map<String, Object> rate = map(o);
            if (rate.get("handle").equals(handle)) {
                return rate;
            }
        }
        return null;
    }

    private Map<String, Object> discountApplication(Map<String, Object> c) {
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("__typename", "DiscountCodeApplication");
        application.put("code", c.get("discountCode"));
        application.put("applicable", true);
        application.put("allocationMethod", "ACROSS");
        application.put("targetSelection", "ALL");
        application.put("targetType", "LINE_ITEM");
        for (Map<String, Object> d : discountCodes) {
            if (d.get("code").equals(c.get("discountCode"))) {
                if (d.get("percentage") != null) {
                    Map<String, Object> value = new LinkedHashMap<>();
                    value.put("__typename", "PricingPercentageValue");
                    value.put("percentage", ((Number) d.get("percentage")).doubleValue());
                    application.put("value", value);
                } else {
                    application.put("value", money(new BigDecimal(String.valueOf(d.get("fixedAmount")))));
                }
            }
        }
        return application;
    }

    private Object complete(Selection s) {
        Map<String, Object> checkout = checkout(s);
        List<Object> errors = new ArrayList<>();
        BigDecimal due = total(checkout).subtract(giftCardsUsed(checkout));
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("__typename", "Payment");
        payment.put("id", "gid://shopify/Payment/" + (nextId++));
        payment.put("ready", true);
        // The payment is always a ready test payment, and the order is created within this
        // mutation; the amount, token or card arguments are never read, while Shopify processes a
        // tokenized payment asynchronously, so its payment can first be not ready.
        payment.put("test", true);
        payment.put("amount", money(due));
        payment.put("amountV2", money(due));
        payment.put("checkout", checkout);
        payment.put("transaction", null);
        if (lines(checkout).isEmpty()) {
            errors.add(userError("CheckoutUserError", "INVALID", "checkoutId", "Checkout has no line items"));
        } else if (s.name.equals("checkoutCompleteFree") && due.signum() > 0) {
            errors.add(userError("CheckoutUserError", "INVALID", "checkoutId", "Checkout is not free"));
        } else if (checkout.get("shippingAddress") == null) {
            errors.add(userError("CheckoutUserError", "BLANK", "shippingAddress", "Shipping address is missing"));
        } else if (checkout.get("email") == null) {
            errors.add(userError("CheckoutUserError", "BLANK", "email", "Email is missing"));
        }
        if (errors.isEmpty()) {
            createOrder(checkout);
            payment.put("errorMessage", null);
        } else {
            payment.put("errorMessage", ((Map<?, ?>) errors.get(0)).get("message"));
        }
        Map<String, Object> payload = checkoutPayload(checkout, errors);
        payload.put("payment", payment);
        return payload;
    }

    private void createOrder(Map<String, Object> checkout) {
        int number = nextOrderNumber++;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("__typename", "Order");
        order.put("id", "gid://shopify/Order/" + (5000 + number) + "?key=" + checkout.get("token"));
        order.put("name", "#" + number);
        order.put("orderNumber", (long) number);
        order.put("processedAt", now(0));
        order.put("financialStatus", "PAID");
        order.put("fulfillmentStatus", "UNFULFILLED");
        order.put("email", checkout.get("email"));
        order.put("statusUrl", shopUrl() + "/orders/" + checkout.get("token"));
        order.put("shippingAddress", checkout.get("shippingAddress"));
        order.put("currencyCode", currency);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> line : lines(checkout)) {
            Map<String, Object> variant = byId.get((String) line.get("variantId"));
            Map<String, Object> product = byId.get((String) variant.get("productId"));
            BigDecimal total = new BigDecimal((String) variant.get("price")).multiply(BigDecimal.valueOf(((Number) line.get("quantity")).longValue()));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("__typename", "OrderLineItem");
            item.put("title", product.get("title"));
            item.put("quantity", line.get("quantity"));
            item.put("currentQuantity", line.get("quantity"));
            item.put("variant", variant);
            item.put("originalTotalPrice", money(total));
            item.put("discountedTotalPrice", money(total));
            item.put("customAttributes", line.get("customAttributes"));
            items.add(item);
            variant.put("quantityAvailable", Math.max(0, ((Number) variant.get("quantityAvailable")).longValue() - ((Number) line.get("quantity")).longValue()));
            variant.put("availableForSale", ((Number) variant.get("quantityAvailable")).longValue() > 0);
        }
        order.put("items", items);
        order.put("subtotal", discountedSubtotal(checkout));
        order.put("shipping", shipping(checkout));
        order.put("tax", tax(checkout));
        order.put("total", total(checkout));
        orders.put((String) order.get("id"), order);
        checkout.put("completedAt", now(0));
        checkout.put("orderId", order.get("id"));
        // As the shop does, an order without an associated customer goes to the customer of its e-mail.
        Map<String, Object> customer = checkout.get("customerId") != null ? findCustomerById((String) checkout.get("customerId"))
                : findCustomer((String) checkout.get("email"));
        if (customer != null) {
            strings(customer.get("orderIds")).add((String) order.get("id"));
        }
    }

    private Object orderField(Map<String, Object> o, Selection s) {
        switch (s.name) {
            case "lineItems":
                return connection(maps(o.get("items")), s, "OrderLineItem");
            case "subtotalPrice":
            case "subtotalPriceV2":
                return money((BigDecimal) o.get("subtotal"));
            case "totalShippingPrice":
            case "totalShippingPriceV2":
                return money((BigDecimal) o.get("shipping"));
            case "totalTax":
            case "totalTaxV2":
                return money((BigDecimal) o.get("tax"));
            case "totalPrice":
            case "totalPriceV2":
            case "currentTotalPrice":
                return money((BigDecimal) o.get("total"));
            // Fulfillments and discount applications of an order are always empty here, and its
            // statuses were fixed to PAID and UNFULFILLED when it was created.
            case "successfulFulfillments":
            case "discountApplications":
                return s.name.equals("discountApplications") ? connection(new ArrayList<>(), s, "DiscountApplication") : new ArrayList<>();
            case "canceledAt":
            case "cancelReason":
                return null;
            default:
                return o.get(s.name);
        }
    }

    // ---------------------------------------------------------------- customers

    private Map<String, Object> customerCreate(Map<String, Object> input) {
        Map<String, Object> payload = payload("CustomerCreatePayload");
        List<Object> errors = new ArrayList<>();
        String email = str(input.get("email"));
        String password = str(input.get("password"));
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add(userError("CustomerUserError", "INVALID", "email", "Email is invalid"));
        } else if (findCustomer(email) != null) {
            errors.add(userError("CustomerUserError", "TAKEN", "email", "Email has already been taken"));
        }
        if (password == null || password.length() < 5) {
            errors.add(userError("CustomerUserError", "TOO_SHORT", "password", "Password is too short (minimum is 5 characters)"));
        }
        Map<String, Object> customer = null;
        if (errors.isEmpty()) {
            customer = new LinkedHashMap<>();
            customer.put("__typename", "Customer");
            customer.put("id", "gid://shopify/Customer/" + (nextId++));
            customer.put("email", email);
            customer.put("password", password);
            customer.put("firstName", input.get("firstName"));
            customer.put("lastName", input.get("lastName"));
            customer.put("phone", input.get("phone"));
            customer.put("acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")));
            customer.put("createdAt", now(0));
            customer.put("addresses", new ArrayList<Object>());
            customer.put("orderIds", new ArrayList<String>());
            customers.add(customer);
        }
        payload.put("customer", customer);
        payload.put("customerUserErrors", errors);
        payload.put("userErrors", errors);
        return payload;
    }

    private Map<String, Object> accessTokenCreate(Map<String, Object> input) {
        Map<String, Object> payload = payload("CustomerAccessTokenCreatePayload");
        List<Object> errors = new ArrayList<>();
        Map<String, Object> customer = findCustomer(str(input.get("email")));
        if (customer == null || !String.valueOf(customer.get("password")).equals(str(input.get("password")))) {
            errors.add(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", null, "Unidentified customer"));
            payload.put("customerAccessToken", null);
        } else {
            payload.put("customerAccessToken", newToken((String) customer.get("id")));
        }
        payload.put("customerUserErrors", errors);
        payload.put("userErrors", errors);
        return payload;
    }

    private Map<String, Object> customerUpdate(Selection s) {
        String token = str(s.arg("customerAccessToken"));
        Map<String, Object> customer = customerForToken(token, true);
        Map<String, Object> input = map(s.arg("customer"));
        Map<String, Object> payload = payload("CustomerUpdatePayload");
        List<Object> errors = new ArrayList<>();
        String email = str(input.get("email"));
        if (email != null) {
            Map<String, Object> other = findCustomer(email);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                errors.add(userError("CustomerUserError", "INVALID", "email", "Email is invalid"));
            } else if (other != null && other != customer) {
                errors.add(userError("CustomerUserError", "TAKEN", "email", "Email has already been taken"));
            }
        }
        if (input.get("password") != null && str(input.get("password")).length() < 5) {
            errors.add(userError("CustomerUserError", "TOO_SHORT", "password", "Password is too short (minimum is 5 characters)"));
        }
        payload.put("customerAccessToken", null);
        if (errors.isEmpty()) {
            for (String key : new String[]{"email", "firstName", "lastName", "phone", "acceptsMarketing"}) {
                if (input.containsKey(key)) {
                    customer.put(key, input.get(key));
                }
            }
            if (input.get("password") != null) {
                customer.put("password", input.get("password"));
                tokens.remove(token);
                payload.put("customerAccessToken", newToken((String) customer.get("id")));
            }
        }
        payload.put("customer", errors.isEmpty() ? customer : null);
        payload.put("customerUserErrors", errors);
        payload.put("userErrors", errors);
        return payload;
    }

    private Object customerField(Map<String, Object> c, Selection s) {
        switch (s.name) {
            case "addresses":
                return connection(addresses(c), s, "MailingAddress");
            case "defaultAddress":
                return findAddress(c, (String) c.get("defaultAddressId"));
            case "displayName": {
                String name = ((c.get("firstName") == null ? "" : c.get("firstName")) + " "
                        + (c.get("lastName") == null ? "" : c.get("lastName"))).trim();
                return name.isEmpty() ? c.get("email") : name;
            }
            case "orders": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : strings(c.get("orderIds"))) {
                    list.add(orders.get(id));
                }
                String key = sortKey(s);
                if (key != null) {
                    sort(list, key.equals("PROCESSED_AT") ? "CREATED_AT" : key, "Order");
                    if (key.equals("PROCESSED_AT")) {
                        list.sort(Comparator.comparing(m -> String.valueOf(m.get("processedAt"))));
                    }
                }
                return connection(list, s, "Order");
            }
            case "numberOfOrders":
                return String.valueOf(strings(c.get("orderIds")).size());
            case "password":
                return null;
            // Customer tags are always empty here and updatedAt never moves past createdAt, while
            // Shopify returns the customer's tags and its last update.
            case "tags":
                return new ArrayList<>();
            case "updatedAt":
                return c.get("createdAt");
            default:
                return c.get(s.name);
        }
    }

    private Object addressField(Map<String, Object> a, Selection s) {
        switch (s.name) {
            case "name":
                return ((a.get("firstName") == null ? "" : a.get("firstName")) + " " + (a.get("lastName") == null ? "" : a.get("lastName"))).trim();
            case "formatted": {
                List<Object> lines = new ArrayList<>();
                lines.add(a.get("address1"));
                if (a.get("address2") != null && !String.valueOf(a.get("address2")).isEmpty()) {
                    lines.add(a.get("address2"));
                }
                lines.add(a.get("city") + (a.get("provinceCode") != null ? " " + a.get("provinceCode") : "") + " " + a.get("zip"));
                lines.add(a.get("country"));
                return lines;
            }
            case "formattedArea":
                return a.get("city") + ", " + a.get("country");
            case "countryCode":
                return a.get("countryCodeV2");
            default:
                return a.get(s.name);
        }
    }

    private Map<String, Object> mailingAddress(Map<String, Object> input, String id) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("__typename", "MailingAddress");
        a.put("id", id);
        for (String key : new String[]{"firstName", "lastName", "company", "address1", "address2", "city", "province", "zip", "phone"}) {
            a.put(key, input.get(key) == null ? null : String.valueOf(input.get(key)));
        }
        String country = str(input.get("country"));
        String code = countryCode(country);
        a.put("country", code != null ? countryName(code) : country);
        a.put("countryCodeV2", code);
        a.put("provinceCode", a.get("province") == null ? null : provinceCode(String.valueOf(a.get("province"))));
        return a;
    }

    private List<Object> addressErrors(Map<String, Object> input) {
        List<Object> errors = new ArrayList<>();
        if (input.get("address1") == null || str(input.get("address1")).isEmpty()) {
            errors.add(userError("CustomerUserError", "BLANK", "address.address1", "Address1 can't be blank"));
        }
        if (countryCode(str(input.get("country"))) == null) {
            errors.add(userError("CustomerUserError", "INVALID", "address.country", "Country is not supported"));
        }
        return errors;
    }

    private static final String[][] COUNTRIES = {
        {"US", "United States"}, {"CA", "Canada"}, {"GB", "United Kingdom"}, {"DE", "Germany"}, {"TR", "Turkey"},
        {"FR", "France"}, {"NL", "Netherlands"}, {"IT", "Italy"}, {"ES", "Spain"}, {"AU", "Australia"}};

    private static String countryCode(String country) {
        if (country == null) {
            return null;
        }
        for (String[] c : COUNTRIES) {
            if (c[0].equalsIgnoreCase(country) || c[1].equalsIgnoreCase(country)) {
                return c[0];
            }
        }
        return null;
    }

    private static String countryName(String code) {
        for (String[] c : COUNTRIES) {
            if (c[0].equals(code)) {
                return c[1];
            }
        }
        return code;
    }

    private static String provinceCode(String province) {
        String p = province.trim();
        if (p.length() <= 3) {
            return p.toUpperCase(Locale.ROOT);
        }
        StringBuilder code = new StringBuilder();
        for (String word : p.split("\\s+")) {
            code.append(Character.toUpperCase(word.charAt(0)));
        }
        return code.length() >= 2 ? code.toString() : p.substring(0, 2).toUpperCase(Locale.ROOT);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> addresses(Map<String, Object> customer) {
        return (List<Map<String, Object>>) (List<?>) customer.get("addresses");
    }

    private static Map<String, Object> findAddress(Map<String, Object> customer, String id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> a : addresses(customer)) {
            if (id.equals(a.get("id")) || id.startsWith(a.get("id") + "?")) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> findCustomer(String email) {
        for (Map<String, Object> c : customers) {
            if (email != null && email.equalsIgnoreCase(String.valueOf(c.get("email")))) {
                return c;
            }
        }
        return null;
    }

    private Map<String, Object> findCustomerById(String id) {
        for (Map<String, Object> c : customers) {
            if (c.get("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Map<String, Object> customerForToken(String token, boolean required) {
        Map<String, Object> entry = token == null ? null : tokens.get(token);
        Map<String, Object> customer = entry == null || expired(entry) ? null : findCustomerById((String) entry.get("customerId"));
        if (customer == null && required) {
            throw new GraphQlException("Customer access token is invalid or expired");
        }
        return customer;
    }

    private Map<String, Object> newToken(String customerId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("customerId", customerId);
        entry.put("expiresAtMillis", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        tokens.put(token, entry);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("__typename", "CustomerAccessToken");
        out.put("accessToken", token);
        out.put("expiresAt", now(30L * 24 * 3600 * 1000));
        return out;
    }

    private static boolean expired(Map<String, Object> token) {
        return ((Number) token.get("expiresAtMillis")).longValue() < System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> payload(String type) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("__typename", type);
        return payload;
    }

    private static Map<String, Object> userError(String type, String code, String field, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("__typename", type);
        error.put("code", code);
        List<Object> path = new ArrayList<>();
        if (field != null) {
            Collections.addAll(path, (Object[]) field.split("\\."));
        }
        error.put("field", path);
        error.put("message", message);
        return error;
    }

    /**
     * As the shop's markets do: prices are given in the currency of the context's country when the shop presents
     * prices in it (paymentSettings enabledPresentmentCurrencies, at its exchangeRates), else in the shop's.
     */
    @SuppressWarnings("unchecked")
    private void presentIn(Map<String, Object> context) {
        presentment = currency;
        presentmentRate = BigDecimal.ONE;
        Object country = context == null ? null : context.get("country");
        Map<String, Object> payment = (Map<String, Object>) shop.get("paymentSettings");
        Map<String, Object> rates = (Map<String, Object>) payment.get("exchangeRates");
        if (country == null || rates == null) {
            return;
        }
        try {
            String code = java.util.Currency.getInstance(new Locale("", String.valueOf(country))).getCurrencyCode();
            if (list(payment.get("enabledPresentmentCurrencies")).contains(code) && rates.get(code) != null) {
                presentment = code;
                presentmentRate = new BigDecimal(String.valueOf(rates.get(code)));
            }
        } catch (IllegalArgumentException e) {
            // not a country with a currency: the shop's
        }
    }

    private Map<String, Object> money(BigDecimal amount) {
        Map<String, Object> money = new LinkedHashMap<>();
        money.put("__typename", "MoneyV2");
        money.put("amount", amount.multiply(presentmentRate).setScale(2, RoundingMode.HALF_UP).toPlainString());
        money.put("currencyCode", presentment);
        return money;
    }

    private static List<Object> attributes(Object input) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(input)) {
            Map<String, Object> attribute = new LinkedHashMap<>();
            attribute.put("__typename", "Attribute");
            attribute.put("key", ((Map<?, ?>) o).get("key"));
            attribute.put("value", ((Map<?, ?>) o).get("value"));
            out.add(attribute);
        }
        return out;
    }

    private static String now(long plusMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + plusMillis));
    }

    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        if (value instanceof List) {
            return (List<Object>) value;
        }
        if (value == null) {
            return new ArrayList<>();
        }
        List<Object> single = new ArrayList<>();
        single.add(value);
        return single;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return value == null ? new ArrayList<>() : new ArrayList<>((Collection<Map<String, Object>>) value);
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object value) {
        return (List<String>) value;
    }

    private static void typed(Object value, String type) {
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            map.put("__typename", type);
        }
    }

    /** JSON to plain maps, lists, strings, booleans, Long and Double. */
    private static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) element) {
                list.add(plain(e));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String n = primitive.getAsString();
            return n.contains(".") ? (Object) primitive.getAsDouble() : (Object) primitive.getAsLong();
        }
        return primitive.getAsString();
    }
}
