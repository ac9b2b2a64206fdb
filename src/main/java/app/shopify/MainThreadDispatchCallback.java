/*
 * Receives an ApiResponse and hands it, with all captured request state, to a ProductsResponseTask
 * posted on the main looper. It does no processing itself. The query, completion flag, listener,
 * Realm list, section, item list and parameter map pass through unchanged for that task to use.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics2.BooleanListener;
import app.model.ProductSection;
import storefront.ApiModels.GraphQuery;
import storefront.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadDispatchCallback implements Function1 {

    public final GraphQuery rootQuery;

    /**
     * The AtomicBoolean is shared by reference, so the posted task and every other holder see the
     * same flag.
     */
    public final AtomicBoolean completed;

    public final BooleanListener listener;

    public final io.realm.RealmList realmData;

    public final ProductSection category;

    public final List items;

    public final HashMap params;

    public MainThreadDispatchCallback(GraphQuery rootQuery, AtomicBoolean atomicBoolean, BooleanListener booleanListener, io.realm.RealmList realmData, ProductSection categoryEntity, List list, HashMap map) {
        this.rootQuery = rootQuery;
        this.completed = atomicBoolean;
        this.listener = booleanListener;
        this.realmData = realmData;
        this.category = categoryEntity;
        this.items = list;
        this.params = map;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphQuery rootQuery = this.rootQuery;
        AtomicBoolean atomicBoolean = this.completed;
        BooleanListener booleanListener = this.listener;
        io.realm.RealmList realmData = this.realmData;
        ProductSection categoryEntity = this.category;
        List list = this.items;
        HashMap map = this.params;
        ApiResponse apiResponse = (ApiResponse) obj;
        // Posting through a Handler on the main looper makes the task run on the main thread,
        // queued rather than run inline.
        new Handler(Looper.getMainLooper()).post(new ProductsResponseTask(apiResponse, rootQuery, atomicBoolean, booleanListener, realmData, categoryEntity, list, map));
        // The result goes only through the posted task; Unit just satisfies Function1.
        return Unit.INSTANCE;
    }
}
