package analytics2;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import storefront.ApiModels;

/**
 * What the running session remembers beside the basket: the order of the checkout that ended last, and the
 * products viewed last (kept by the application, newest first).
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    /** The order of the checkout that ended last, or null when it had none. */
    public ApiModels.Order order;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setOrder(ApiModels.Order order) {
        this.order = order;
    }

    /** Puts a stored product first among the recently viewed ones; the source is not kept. */
    public void trackProduct(String productId, String source) {
        BelritoApplication.instance.addRecentlyViewedProduct(AppSettings.findProduct(Realm.getDefaultInstance(), productId));
    }
}
