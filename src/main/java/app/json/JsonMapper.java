/*
 * Turns a search answer's JSON into storefront Filter and FilterValue models by filling each
 * model's responseData map. The result has the same shape the storefront itself returns. Nested
 * values are read in an inner loop and attached to their filter under "values".
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.shopify.graphql.support.ID;
import storefront.ApiModels;

/**
 * Reads JSON answers into the app's models.
 */
public final class JsonMapper {

    private JsonMapper() {
    }

    /**
     * The filters of a search answer: {"filters":[{"id","label","type","values":[{"id","label","count",
     * "input"}]}]}, as the same Filter objects the storefront gives.
     */
    public static List<ApiModels.Filter> parseFilters(JSONObject json) {
        List<ApiModels.Filter> filters = new ArrayList<>();
        // A null answer, or one without a "filters" array, gives an empty list that is never null.
        JSONArray array = json == null ? null : json.optJSONArray("filters");
        if (array == null) {
            return filters;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (item == null) {
                continue;
            }
            ApiModels.Filter filter = new ApiModels.Filter();
            filter.responseData.put("id", new ID(item.optString("id")));
            filter.responseData.put("label", item.optString("label"));
            // A filter without a type is taken as LIST, and a missing id or label becomes an empty
            // string through optString.
            filter.responseData.put("type", item.optString("type", "LIST"));
            List<ApiModels.FilterValue> values = new ArrayList<>();
            JSONArray valueArray = item.optJSONArray("values");
            // The null check sits in the loop condition, so a missing values array leaves the
            // filter with an empty values list.
            for (int j = 0; valueArray != null && j < valueArray.length(); j++) {
                JSONObject valueJson = valueArray.optJSONObject(j);
                if (valueJson == null) {
                    continue;
                }
                ApiModels.FilterValue value = new ApiModels.FilterValue();
                value.responseData.put("id", new ID(valueJson.optString("id")));
                value.responseData.put("label", valueJson.optString("label"));
                // optInt gives 0 for a missing or non-numeric count.
                value.responseData.put("count", valueJson.optInt("count"));
                // The input is stored as JSON text; for example, the object {"available":true}
                // becomes that string. A missing input stays null.
                value.responseData.put("input", valueJson.opt("input") != null ? valueJson.opt("input").toString() : null);
                values.add(value);
            }
            filter.responseData.put("values", values);
            filters.add(filter);
        }
        return filters;
    }
}
