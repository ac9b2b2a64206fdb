/*
 * Turns the stored theme tabs and the product's tagged collections into tappable rows of the given
 * layout, once a success result arrives. onResult does the work at most once per instance. It
 * clears the layout, reads the theme config from Realm, and adds page or description rows through
 * tabBody and addTab. It then adds one row per cached collection and hides the layout when no row
 * was added.
 */
package common;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BooleanListener;
import app.model.CategoryModel;
import io.realm.Realm;
import io.swagger.client.model.ProductDetailConfigDto;
import io.swagger.client.model.TabItemDto;
import model.FontStyle;
import model.Order;
import model.ProductEntity;

/**
 * Builds the product page's info tabs once the pages and collections they show are stored: one row per tab of
 * the theme (its title; a tap opens the product description in DetailTabDescriptionActivity, or opens or closes
 * the text of the stored page the tab names), then one row per collection the product's "__tab:" tags name (a tap
 * opens the collection).
 */
public class PageServicesCallback implements BooleanListener {
    public final BaseProductDetailActivity activity;
    public final ProductEntity product;
    public final WebView webView;
    public final ViewGroup layout;
    private boolean built;

    public PageServicesCallback(BaseProductDetailActivity activity, ProductEntity product, WebView webView, ViewGroup layout) {
        this.activity = activity;
        this.product = product;
        this.webView = webView;
        this.layout = layout;
    }

    @Override
    public void onResult(boolean done) {
        // A false result, a finishing activity or a second call adds nothing; built is set before
        // any row is made, so a repeated true result cannot duplicate rows.
        if (!done || built || activity.isFinishing()) {
            return;
        }
        built = true;
        // Clears whatever the layout already held, so the rows built here are the only children.
        layout.removeAllViews();
        Realm realm = Realm.getDefaultInstance();
        ProductDetailConfigDto config = AppSettings.getThemeConfig(realm).getProductDetailConfig();
        // A theme without a product detail config or tab list skips straight to the collection
        // rows.
        List<TabItemDto> tabs = config != null ? config.getTabItems() : null;
        if (tabs != null) {
            for (TabItemDto tab : tabs) {
                String body = tabBody(tab);
                // A tab whose text is null or empty adds no row, e.g. a page tab whose page is not
                // in the cache.
                if (!TextUtils.isEmpty(body)) {
                    // A type other than PAGEID and PAGEREF_METAFIELD gets no inline body and opens
                    // the description screen on tap. A page tab passes its text so addTab builds a
                    // collapsible row.
                    boolean description = !"PAGEID".equals(tab.getType()) && !"PAGEREF_METAFIELD".equals(tab.getType());
                    addTab(tab.getTitle(), description ? null : body, description ? v -> openDescription(tab.getTitle()) : null);
                }
            }
        }
        realm.close();
        if (product.getTags() != null) {
            for (String tag : product.getTags()) {
                // The collection key is the part between the first and second colon. For example,
                // "__tab:size-guide" looks up "size-guide", and a collection missing from the
                // cache adds no row.
                if (tag.contains("__tab") && tag.contains(":")) {
                    final CategoryModel collection = AppSettings.getCachedCollection(tag.split(":", -1)[1]);
                    if (collection != null) {
                        // The category id is preferred, and the collection's id is used only when
                        // it is null.
                        addTab(collection.getTitle(), null, v -> activity.openCategory(
                                collection.getCategoryID() != null ? collection.getCategoryID() : collection.getId()));
                    }
                }
            }
        }
        // With no row added, the whole block is hidden.
        layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The description opens in its own page, whose shop links lead to the app's screens. */
    private void openDescription(String title) {
        Intent intent = new Intent(activity, DetailTabDescriptionActivity.class);
        intent.putExtra("productId", product.getId());
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /** The text of a tab: the page it names (by id or through a product metafield), else the description. */
    private String tabBody(TabItemDto tab) {
        String pageId = null;
        if ("PAGEID".equals(tab.getType()) && tab.getSettings() != null) {
            pageId = "gid://shopify/Page/" + tab.getSettings().getPageId();
        } else if ("PAGEREF_METAFIELD".equals(tab.getType()) && tab.getSettings() != null) {
            // This may yield null, and then the tab has no text and no row.
            pageId = activity.getMetafieldPageId(product, tab.getSettings().getNamespace(), tab.getSettings().getKey());
        } else {
            // Also reached by a page type whose settings are null. A PAGEID tab without settings
            // therefore shows the product description as inline collapsible text.
            return product.getDescription();
        }
        // Only pages already stored in AppSettings are found, which is why building waits for the
        // done result.
        Order page = pageId != null ? AppSettings.getCachedPage(pageId) : null;
        return page != null ? page.getDescription() : null;
    }

    private void addTab(String title, String body, View.OnClickListener open) {
        BelritoTextView titleView = new BelritoTextView(activity);
        titleView.setText(title);
        // The title row gets 16 dp left and right and 8 dp top and bottom padding.
        int padding = AppUtils.dpToPx(activity, 16);
        titleView.setPadding(padding, padding / 2, padding, padding / 2);
        titleView.applyFont(activity, AppUtils.getTypeface(activity, FontStyle.MEDIUM.toString()));
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null body comes only from description and collection rows, and those always pass a
        // listener.
        if (body == null) {
            titleView.setOnClickListener(open);
            return;
        }
        final TextView bodyView = new TextView(activity);
        bodyView.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT));
        bodyView.setPadding(padding, 0, padding, padding / 2);
        // The body starts collapsed, and each title tap toggles it.
        bodyView.setVisibility(View.GONE);
        layout.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setOnClickListener(v -> bodyView.setVisibility(bodyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }
}
