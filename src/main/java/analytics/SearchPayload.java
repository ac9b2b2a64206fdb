package analytics;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of "Product Search": the query and how many products it found.
 */
public class SearchPayload extends BasePayload {
    @SerializedName("search_term")
    private String searchTerm;

    @SerializedName("result_count")
    private Integer resultCount;

    public SearchPayload(String searchTerm, Integer resultCount) {
        this.searchTerm = searchTerm;
        this.resultCount = resultCount;
    }
}
