/*
 * Carries a page's id and title, read from the Order-typed argument, on top of the base fields.
 */
package analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import model.Order;

import analytics2.AppUtils;

public class PagePayload extends BasePayload {

    @SerializedName("page_id")
    private String pageId;

    @SerializedName("page_title")
    private String pageTitle;


    public PagePayload(@Nullable Order page) {
        // A null argument leaves both fields null.
        if (page != null) {
            pageId = AppUtils.extractPageId(page.getId());
            pageTitle = page.getTitle();
        }

    }
}
