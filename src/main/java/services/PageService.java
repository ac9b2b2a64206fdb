package services;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppUtils;
import analytics2.FlagListener;
import app.shopify.PagesByIdsLoader;
import app.shopify.ValueCallback2;
import kotlin.Unit;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import storefront.ApiResponse;

/**
 * Fetches shop pages by id (nodes(ids:[...]) on Page) and stores them, so that the product page's tabs read
 * them from the cache; the callback is told whether the query answered.
 */
public final class PageService {
    private PageService() {
    }

    public static void fetchPages(ArrayList<String> pageIds, final ValueCallback2 callback) {
        final List<ID> ids = new ArrayList<>();
        for (String id : pageIds) {
            ids.add(new ID(id));
        }
        final ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.getQueryDirectives(), new ApiModels.QueryDefinition() {
            @Override
            public void buildQuery(ApiModels.GraphQuery root) {
                root.nodes(ids, app.shop.query.ProductQueryBuilder.OF_KIND_1); // ... on Page{body,handle,onlineStoreUrl,title}
            }
        });
        BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            new PagesByIdsLoader((ApiResponse) response, new FlagListener() {
                @Override
                public void onFlagResult(boolean stored) {
                    callback.onResult(stored);
                }
            }, query).run();
            return Unit.INSTANCE;
        });
    }
}
