package app.filters;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import storefront.ApiModels;

/**
 * Helpers of the filters screen: the shop's filters grouped by kind, and the chosen value of a filter
 * as the FilterItem that the product queries take.
 */
public final class FilterUtils {

    private FilterUtils() {
    }

    /** The filters by their type (LIST, PRICE_RANGE, BOOLEAN), each group in the shop's order. */
    public static LinkedHashMap<String, List<ApiModels.Filter>> groupFilters(List<? extends ApiModels.Filter> filters) {
        LinkedHashMap<String, List<ApiModels.Filter>> groups = new LinkedHashMap<>();
        if (filters == null) {
            return groups;
        }
        for (ApiModels.Filter filter : filters) {
            String type = filter.getType() != null ? filter.getType() : "LIST";
            List<ApiModels.Filter> group = groups.get(type);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(type, group);
            }
            group.add(filter);
        }
        return groups;
    }

    /**
     * The value of a filter as a FilterItem: its input ({"productVendor":"X"}, {"variantOption":{"name",
     * "value"}}, {"productMetafield":{"namespace","key","value"}}, {"price":{"min","max"}},
     * {"available":true}) read into value, name and namespace; the label when the input is not JSON.
     */
    public static FilterItem toFilterItem(String filterId, ApiModels.FilterValue filterValue) {
        FilterItem item = new FilterItem();
        item.filterId = filterId;
        item.value = filterValue.getLabel();
        item.name = filterValue.getLabel();
        try {
            JSONObject input = new JSONObject(filterValue.getInput());
            JSONObject option = input.optJSONObject("variantOption");
            JSONObject metafield = input.has("productMetafield") ? input.optJSONObject("productMetafield") : input.optJSONObject("variantMetafield");
            JSONObject price = input.optJSONObject("price");
            if (option != null) {
                item.name = option.optString("name");
                item.value = option.optString("value");
            } else if (metafield != null) {
                item.namespace = metafield.optString("namespace");
                item.name = metafield.optString("key");
                item.value = metafield.optString("value");
            } else if (price != null) {
                item.value = price.optDouble("min", 0) + ":" + price.optDouble("max", 0);
            } else if (input.has("available")) {
                item.value = String.valueOf(input.optBoolean("available"));
            } else if (input.length() > 0) {
                item.value = input.optString(input.keys().next());
            }
        } catch (Exception e) {
            // Not JSON: the label stands for the value.
        }
        return item;
    }

    /** Whether the same filter value is among the items. */
    public static boolean contains(List<FilterItem> items, FilterItem item) {
        return indexOf(items, item) >= 0;
    }

    public static int indexOf(List<FilterItem> items, FilterItem item) {
        for (int i = 0; i < items.size(); i++) {
            FilterItem other = items.get(i);
            if (String.valueOf(other.filterId).equals(String.valueOf(item.filterId))
                    && String.valueOf(other.value).equals(String.valueOf(item.value))
                    && String.valueOf(other.name).equals(String.valueOf(item.name))) {
                return i;
            }
        }
        return -1;
    }
}
