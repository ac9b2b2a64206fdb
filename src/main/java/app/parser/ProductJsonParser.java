/*
 * Turns a product search response, held as a JSONObject, into ProductEntity objects and paging
 * answers. parseProducts maps each result object field by field. The paging helpers read the
 * pagination object in three ways: nextPage against currentPage, the page index against
 * totalPages, or results read against totalResults. Every method accepts a null response and falls
 * back to null or false, and missing keys get defaults instead of exceptions. No state is kept, so
 * the calls can come in any order.
 */
package app.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import io.realm.RealmList;
import model.ProductEntity;

/**
 * Reads the search integration's product-list responses:
 * {"results":[{id,handle,title,description,price,msrp,currency,vendor,productType,imageUrl,url,
 * images:[..],tags:[..],collections:[..],availableForSale}],
 * "pagination":{"currentPage","nextPage","totalPages","totalResults"}, "sourceId"}.
 */
public final class ProductJsonParser {

    /** The paging state of a response: {@code hasMore} and {@code items} both say whether a later page exists. */
    public static final class Paging {
        public final boolean hasMore;
        public final Boolean items;

        /**
         * Both fields get the same value; items is that value boxed as a Boolean.
         */
        Paging(boolean hasMore) {
            this.hasMore = hasMore;
            this.items = hasMore;
        }
    }

    private ProductJsonParser() {
    }

    /** The products of the response, or null when it has no results array. */
    public static ArrayList<ProductEntity> parseProducts(JSONObject json) {
        // A null response and a missing or non-array results key both give null, so callers can
        // tell 'no results array' from an empty page, which gives an empty list.
        JSONArray results = json != null ? json.optJSONArray("results") : null;
        if (results == null) {
            return null;
        }
        ArrayList<ProductEntity> products = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            // Entries that are not objects are skipped, so the list can be shorter than the
            // results array.
            JSONObject item = results.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ProductEntity product = new ProductEntity();
            product.setId(optString(item, "id"));
            product.setHandle(optString(item, "handle"));
            product.setTitle(optString(item, "title"));
            product.setDescription(optString(item, "description"));
            // Set only when the key exists, so a missing price leaves the entity's own default; a
            // non-numeric value reads as NaN.
            if (item.has("price")) {
                product.setPrice(item.optDouble("price"));
            }
            if (item.has("msrp")) {
                product.setCompareAtPrice(item.optDouble("msrp"));
            }
            product.setCurrency(optString(item, "currency"));
            product.setVendor(optString(item, "vendor"));
            product.setProductType(optString(item, "productType"));
            product.setImageUrl(optString(item, "imageUrl"));
            product.setUrl(optString(item, "url"));
            product.setImages(strings(item.optJSONArray("images")));
            product.setTags(strings(item.optJSONArray("tags")));
            product.setCollections(strings(item.optJSONArray("collections")));
            // A missing flag counts as available for sale.
            product.setAvailableForSale(item.optBoolean("availableForSale", true));
            products.add(product);
        }
        return products;
    }

    /** Whether the response reports a next page. */
    public static boolean hasNextPage(JSONObject json) {
        JSONObject pagination = json != null ? json.optJSONObject("pagination") : null;
        if (pagination == null) {
            return false;
        }
        // Missing page numbers read as 0. So nextPage 3 with currentPage 2 gives true, and a
        // response with no nextPage gives false.
        int next = pagination.optInt("nextPage", 0);
        return next > pagination.optInt("currentPage", 0);
    }

    /** Paging worked out from the total page count and the current page (counted from 0). */
    public static Paging parsePaging(JSONObject json, int page) {
        JSONObject pagination = json != null ? json.optJSONObject("pagination") : null;
        int totalPages = pagination != null ? pagination.optInt("totalPages", 0) : 0;
        // page counts from 0. With totalPages 5, page 3 has more (4 < 5) and page 4 does not. A
        // missing totalPages reads as 0, which means no further page.
        return new Paging(page + 1 < totalPages);
    }

    /** Same as {@link #parsePaging}. */
    public static Paging parsePage(JSONObject json, int page) {
        return parsePaging(json, page);
    }

    /** Whether more results exist than the pages read so far hold. */
    public static Boolean parseTotal(JSONObject json) {
        JSONObject pagination = json != null ? json.optJSONObject("pagination") : null;
        if (pagination == null) {
            return Boolean.FALSE;
        }
        int total = pagination.optInt("totalResults", 0);
        int perPage = pagination.optInt("perPage", 0);
        int current = pagination.optInt("currentPage", 0);
        // With perPage 20, currentPage 2 and totalResults 45, 40 < 45 gives true. Without a
        // positive perPage it falls back to hasNextPage.
        return perPage > 0 ? current * perPage < total : hasNextPage(json);
    }

    /** The response's source id, or null. */
    public static String parseSourceId(JSONObject json) {
        return json != null ? optString(json, "sourceId") : null;
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so either one gives null.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    private static RealmList<String> strings(JSONArray array) {
        RealmList<String> list = new RealmList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is read as text, so numbers come back in their string form; a null
                // array gives an empty list.
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
