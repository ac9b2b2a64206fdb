package app.home;

import com.google.gson.Gson;

import app.shopify.ShopManager;

/**
 * The showcases loaded during the start (kind 4), on the main thread: they are stored as the
 * showcaseJson preference, and the start is told that this load is done.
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
        manager.loadedTypes.remove("showcase");
        manager.notifyLoadComplete();
    }
}
