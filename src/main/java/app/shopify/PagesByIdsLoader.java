/*
 * Turns a nodes-by-id response into page records, writes them to the default Realm in one
 * transaction, then signals the listener. Each non-null node with an id is mapped through
 * ProductMapper.toPage. The list is saved with copyToRealmOrUpdate, so a page whose primary key
 * already exists replaces the stored one. If the response is not a body or has no node list, it
 * reports under "getPagesByIDs" and signals false.
 */
package app.shopify;

import analytics2.FlagListener;
import analytics2.ProductMapper;
import storefront.ApiModels.GraphQuery;
import storefront.ApiModels.PageEdge;
import storefront.ApiModels.PageNode;
import storefront.ApiModels.RootQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.ResponseBody;
import model.Order;
import io.realm.Realm;
import io.realm.RealmList;
import java.util.List;

public final class PagesByIdsLoader implements Runnable {
    public final ApiResponse response;
    public final FlagListener callback;
    public final GraphQuery context;

    public PagesByIdsLoader(ApiResponse resp, FlagListener cb, GraphQuery query) {
        this.response = resp;
        this.callback = cb;
        this.context = query;
    }

    @Override
    public final void run() {
        ApiResponse resp = this.response;
        FlagListener cb = this.callback;
        GraphQuery query = this.context;
        if (resp instanceof ResponseBody) {
            ResponseBody body = (ResponseBody) resp;
            if (!(body.result.data == null || ((RootQuery) body.result.data).getNodes() == null)) {
                List<PageEdge> pages = ((RootQuery) body.result.data).getNodes();
                RealmList<Order> list = new RealmList<>();
                for (PageEdge page : pages) {
                    // Null entries and entries without an id are skipped, so three nodes with one
                    // null yield two pages.
                    if (page != null && page.getId() != null) {
                        list.add(ProductMapper.toPage((PageNode) page, true));
                    }
                }
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // A transaction already open on this thread's Realm is committed first,
                    // because Realm transactions cannot be nested. This also persists whatever
                    // that transaction held.
                    if (realm.isInTransaction()) {
                        realm.commitTransaction();
                    }
                    realm.beginTransaction();
                    for (Order it : list) {
                        realm.copyToRealmOrUpdate(it);
                    }
                    realm.commitTransaction();
                } catch (Exception exc) {
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    exc.printStackTrace();
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                // true is signalled whenever the response had a node list, including an empty list
                // or one whose write threw.
                cb.onFlagResult(true);
                return;
            }
        }
        RequestErrorReporter.reportFailure(query, resp, "Shopify", "getPagesByIDs", null);
        cb.onFlagResult(false);
    }
}
