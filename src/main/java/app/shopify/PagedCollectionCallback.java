/*
 * Given a response, it posts a ProductsByIdsRunnable to the main looper that carries the response
 * with the query, the counter, the index and the listener. The AtomicInteger is kept by reference,
 * so callbacks built with the same counter share one value.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import analytics2.FlagListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;

/**
 * Przekazuje wynik zapytania o kolekcję do wątku głównego
 */
public final class PagedCollectionCallback implements Function1 {
    public final GraphQuery collectionQuery;
    public final AtomicInteger counter;
    public final int index;
    public final FlagListener result;

    public PagedCollectionCallback(GraphQuery graphQuery, AtomicInteger atomicInteger, int i, FlagListener flagListener) {
        this.collectionQuery = graphQuery;
        this.counter = atomicInteger;
        this.index = i;
        this.result = flagListener;
    }

    @Override
    public final Object invoke(Object obj) {
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsRunnable((ApiResponse) obj, this.collectionQuery, this.counter, this.index, this.result));
        return Unit.INSTANCE;
    }
}
