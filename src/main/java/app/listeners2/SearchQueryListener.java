/*
 * Connects the search field to the search filter screen. Submitting a non-empty query resets
 * paging, stores the query and runs a full search. Each text change resets paging, shows the
 * suggestions and then fetches suggestions from one backend chosen by feature flags in a fixed
 * order. Replies return through a SearchCallbackRelay, which posts them on the event bus. Clearing
 * the text instead posts an event whose JSON is null.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import analytics2.AppUtils;
import app.shopify.BlogNodeQuery;
import app.shopify.JsonRequestWithHeaders;
import app.shopify.RequestHelper;
import app.shopify.SearchProductsHandler;
import app.shopify.SearchQueryBuilder;
import app.shopify.SearchSpringErrorListener;
import storefront.ApiModels;
import storefront.ApiCall;
import maps.ParamMapBuilder;
import storefront.QueryCall;
import model.FeatureFlags;
import events.EventMessage;
import org.greenrobot.eventbus.EventBus;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final IntegrationSearchFilterActivity activity;
    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The page is reset even for an empty submit, which otherwise does nothing.
        activity.page = 0;
        if (!TextUtils.isEmpty(query)) {
            activity.setSearchQuery(query);
            activity.search();
        }
        // Returning true marks the submit as handled, so SearchView does not run its default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.page = 0;
        // showSuggestions is called only when suggestions are not already visible.
        if (!activity.isSuggestionVisible) activity.showSuggestions();
        if (TextUtils.isEmpty(newText)) {
            EventBus bus = EventBus.getDefault();
            EventMessage event = new EventMessage();
            event.json = null;
            bus.post(event);
        } else {
            Context context = this.activity.getActivityContext();
            String domain = this.activity.searchDomain;
            SearchCallbackRelay relay = new SearchCallbackRelay(this);
            String baseUrl = AppUtils.buildBaseUrl(domain);
            // The flags are checked in this order and the first enabled one wins; when none is
            // enabled, a non-empty text sends no request.
            if (FeatureFlags.isSearchSpringEnabled()) {
                String searchUrl = RequestHelper.buildSuggestUrl(newText, baseUrl);
                // The body map carries siteId and query from the builder, plus a suggestionCount
                // of 4, and is then turned into the JSON body.
                HashMap map = ParamMapBuilder.build("siteId", FeatureFlags.getSiteId(), "query", newText);
                map.put("suggestionCount", 4);
                JSONObject object = new JSONObject(map);
                // Success goes to BlogNodeQuery and errors go to SearchSpringErrorListener; both
                // receive the URL and the relay.
                JsonRequestWithHeaders request = new JsonRequestWithHeaders(1, searchUrl, object, new BlogNodeQuery(relay, searchUrl), new SearchSpringErrorListener(searchUrl, relay));
                // Requests matching the RequestSelectors.ALL_REQUESTS filter are cancelled before the new one is queued.
                RequestHelper.getQueue().cancelAll(app.shopify.RequestSelectors.ALL_REQUESTS);
                RequestHelper.getQueue().add(request);
            } else if (FeatureFlags.isUrlSuggestionEnabled()) {
                // URL suggestions are built on the base URL derived from the domain, while the
                // domain branch below uses the raw domain.
                RequestHelper.requestSuggestions(RequestHelper.buildSuggestUrl(newText, baseUrl), relay);
            } else if (FeatureFlags.isDomainSuggestionEnabled()) {
                RequestHelper.requestSuggestions(RequestHelper.buildSuggestUrl(newText, domain), relay);
            } else if (FeatureFlags.isPredictiveSearchEnabled()) {
                // The activity context must be an Activity for this cast and for the handler.
                Activity hostActivity = (Activity) context;
                // Results are limited to collections, products and queries, and are matched on the
                // nine search fields listed below.
                ArrayList types = new ArrayList<>();
                types.add(ApiModels.SearchType.COLLECTION);
                types.add(ApiModels.SearchType.PRODUCT);
                types.add(ApiModels.SearchType.QUERY);
                ArrayList fields = new ArrayList<>();
                fields.add(ApiModels.SearchField.TITLE);
                fields.add(ApiModels.SearchField.BODY);
                fields.add(ApiModels.SearchField.PRODUCT_TYPE);
                fields.add(ApiModels.SearchField.AUTHOR);
                fields.add(ApiModels.SearchField.VENDOR);
                fields.add(ApiModels.SearchField.TAG);
                fields.add(ApiModels.SearchField.VARIANTS_TITLE);
                fields.add(ApiModels.SearchField.VARIANTS_SKU);
                fields.add(ApiModels.SearchField.VARIANTS_BARCODE);
                // The predictive query is scoped by the current country code.
                ApiModels.GraphQuery graphQuery = ApiModels.query(AppUtils.getCountryCode(), new SearchQueryBuilder(newText, fields, types));
                ApiCall request = BelritoApplication.instance.getGraphClient().query(graphQuery);
                // The reply reaches ResultNotifyTask through the relay, and there it is read as a
                // GraphResponse holding predictiveSearch.
                SearchProductsHandler handler = new SearchProductsHandler(graphQuery, hostActivity, relay);
                ((QueryCall) request).enqueue(handler);
            }
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }

}
