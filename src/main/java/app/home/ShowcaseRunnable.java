package app.home;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.FlagListener;
import analytics2.ApplyJsonOptionsCallback;
import analytics2.ParsedOrderListCallback;
import analytics2.WeglotTranslator;
import app.shopify.ResultCallback;
import app.shopify.ShopManager;
import io.swagger.client.model.ShowcaseDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.ShowcaseSectionDto;
import model.FeatureFlags;
import model.ShowcaseGroup;
import model.ShowcaseModel;
import translation.ParsedValue;

/**
 * The showcases loaded during the start (kind 4), on the main thread: they are stored as the
 * showcaseJson preference, the products their PRODUCT items name join the app's product ids and
 * are fetched (with the favourites and recently viewed the start gathered there), as the showcase
 * cards read them from the store; then the start is told that this load is done. With a translation service
 * on, they are stored (as showcase groups) and translated first, as ShopManager.translateMenuItems
 * does for the menu; the translated texts go into the stored preference.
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
        Gson gson = new Gson();
        JsonArray showcases = gson.toJsonTree(payload).getAsJsonArray();
        if (!WeglotTranslator.isTranslationEnabled() || showcases.size() == 0) {
            store(manager, showcases, (List<ShowcaseDto>) payload);
            return;
        }
        List<ShowcaseGroup> groups = new ArrayList<>();
        for (JsonElement element : showcases) {
            JsonObject showcase = element.getAsJsonObject();
            ShowcaseGroup group = new ShowcaseGroup();
            group.setId(showcase.has("id") ? showcase.get("id").getAsString() : null);
            group.setName(showcase.has("name") ? showcase.get("name").getAsString() : null);
            for (JsonElement section : showcase.has("sections") ? showcase.getAsJsonArray("sections") : new JsonArray()) {
                group.getShowcases().add(gson.fromJson(section, ShowcaseModel.class));
            }
            groups.add(group);
        }
        // The appliers write into stored objects.
        AppSettings.saveItems(groups);
        ResultCallback done = new ResultCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                new Handler(Looper.getMainLooper()).post(() -> store(manager, translated(showcases, groups), (List<ShowcaseDto>) payload));
            }
        };
        ArrayList<ParsedValue> words = WeglotTranslator.showcaseTranslationItems(groups);
        if (FeatureFlags.isLangShopEnabled()) {
            WeglotTranslator.requestTranslations("https://api.langshop.app/translate", words, new ApplyJsonOptionsCallback(words, groups, done));
        } else if (FeatureFlags.isWeglotEnabled()) {
            WeglotTranslator.translateWithWeglot(FeatureFlags.getWeglotApiKey(), words, new ParsedOrderListCallback(words, groups, done));
        } else {
            done.onResult(false);
        }
    }

    /** The showcases with the groups' names, the sections' descriptions and the items' titles. */
    private static JsonArray translated(JsonArray showcases, List<ShowcaseGroup> groups) {
        for (int i = 0; i < groups.size(); i++) {
            JsonObject showcase = showcases.get(i).getAsJsonObject();
            showcase.addProperty("name", groups.get(i).getName());
            for (int j = 0; j < groups.get(i).getShowcases().size(); j++) {
                ShowcaseModel model = groups.get(i).getShowcases().get(j);
                JsonObject section = showcase.getAsJsonArray("sections").get(j).getAsJsonObject();
                section.addProperty("description", model.getDescription());
                JsonArray items = section.has("items") ? section.getAsJsonArray("items") : new JsonArray();
                for (int k = 0; k < items.size() && k < model.getVariants().size(); k++) {
                    items.get(k).getAsJsonObject().addProperty("title", model.getVariants().get(k).getName());
                }
            }
        }
        return showcases;
    }

    private static void store(ShopManager manager, JsonArray showcases, List<ShowcaseDto> payload) {
        manager.preferences.edit().putString("showcaseJson", showcases.toString()).apply();
        List<String> productIds = BelritoApplication.instance.productIds;
        for (ShowcaseDto showcase : payload) {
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
            public void onFlagResult(boolean fetched) {
                manager.loadedTypes.remove("showcase");
                manager.notifyLoadComplete();
            }
        }, null);
    }
}
