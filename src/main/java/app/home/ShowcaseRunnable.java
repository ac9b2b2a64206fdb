package app.home;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;

import java.util.List;

import analytics2.FlagListener;
import app.shopify.ShopManager;
import io.swagger.client.model.ShowcaseDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.ShowcaseSectionDto;

/**
 * The showcases loaded during the start (kind 4), on the main thread: they are stored as the
 * showcaseJson preference, the products their PRODUCT items name join the app's product ids and
 * are fetched (with the favourites and recently viewed the start gathered there), as the showcase
 * cards read them from the store; then the start is told that this load is done.
 */
public final class ShowcaseRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ShowcaseRunnable(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShopManager manager = (ShopManager) target;
        manager.preferences.edit().putString("showcaseJson", new Gson().toJson(payload)).apply();
        List<String> productIds = BelritoApplication.instance.productIds;
        for (ShowcaseDto showcase : (List<ShowcaseDto>) payload) {
            for (ShowcaseSectionDto section : showcase.getSections() != null ? showcase.getSections() : List.<ShowcaseSectionDto>of()) {
                for (ShowcaseItemDto item : section.getItems() != null ? section.getItems() : List.<ShowcaseItemDto>of()) {
                    if ("PRODUCT".equals(item.getType()) && item.getTargetId() != null && !productIds.contains(item.getTargetId())) {
                        productIds.add(item.getTargetId());
                    }
                }
            }
        }
        // Fetched or not, the load is over: a failed fetch leaves those cards out rather than the start waiting.
        ShopManager.fetchProductsInBatches(new FlagListener() {
            @Override
            public void onComplete(boolean fetched) {
                manager.loadedTypes.remove("showcase");
                manager.notifyLoadComplete();
            }
        }, null);
    }
}
