/*
 * Processes one response of a batch of collection requests. It shares an AtomicInteger counter and
 * an item list with the other handlers of the same batch. Failed, non-body or throwing responses
 * are reported under "getCollectionsByIds" and counted at once. A good response goes to a
 * CollectionsCallbackTask on the main thread, together with the counter, total and listener, so
 * its counting happens there. When the counter reaches total, the listener gets true even if some
 * requests failed.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics2.BooleanListener;
import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;
import storefront.ApiResponse.ResponseBody;

public final class CollectionsByIdsHandler implements Function1 {
    public final GraphQuery context;
    public final AtomicInteger pending;
    public final int total;
    public final BooleanListener onDone;
    public final ArrayList collected;

    public CollectionsByIdsHandler(GraphQuery query, AtomicInteger pending, int total, BooleanListener onDone, ArrayList collected) {
        this.context = query;
        this.pending = pending;
        this.total = total;
        this.onDone = onDone;
        this.collected = collected;
    }

    @Override
    public final Object invoke(Object response) {
        GraphQuery query = this.context;
        AtomicInteger p = this.pending;
        int tot = this.total;
        BooleanListener listener = this.onDone;
        ArrayList items = this.collected;
        ApiResponse resp = (ApiResponse) response;
        if (resp instanceof ResponseBody) {
            try {
                if (((ResponseBody) resp).result.failed) {
                    RequestErrorReporter.reportFailure(query, resp, "Shopify", "getCollectionsByIds", null);
                    // incrementAndGet is atomic. With a total of 3, only the call that moves the
                    // counter from 2 to 3 sees equality, so the listener fires once.
                    if (p.incrementAndGet() == tot) {
                        listener.onResult(true);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new CollectionsCallbackTask(resp, items, p, tot, listener));
                }
            } catch (Exception e) {
                RequestErrorReporter.reportFailure(query, resp, "Shopify", "getCollectionsByIds", null);
                if (p.incrementAndGet() == tot) {
                    listener.onResult(true);
                }
            }
        } else {
            RequestErrorReporter.reportFailure(query, resp, "Shopify", "getCollectionsByIds", null);
            if (p.incrementAndGet() == tot) {
                listener.onResult(true);
            }
        }
        return Unit.INSTANCE;
    }
}
