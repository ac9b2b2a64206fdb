package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.Objects;

import com.facebook.applinks.AppLinkData;
import app.model.AppConfigModel;

/**
 * When the config loader finishes, hands the loaded service and the startup data captured at
 * construction to ConfigApplyTask on the main thread.
 */
public final class InitialDataCallback implements AppLinkData.CompletionHandler {
    public final AppConfigModel appConfig;
    public final ShopManager owner;
    public final InitialDataConfigDto initialData;
    public final ThemeConfigDTO themeConfig;

    public InitialDataCallback(ShopManager owner, InitialDataConfigDto initialData, ThemeConfigDTO themeConfig, AppConfigModel appConfig) {
        this.initialData = initialData;
        this.owner = owner;
        this.themeConfig = themeConfig;
        this.appConfig = appConfig;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData service) {
        ShopManager startupManager = this.owner;
        InitialDataConfigDto initialData = this.initialData;
        ThemeConfigDTO themeConfig = this.themeConfig;
        AppConfigModel appConfig = this.appConfig;
        Objects.requireNonNull(startupManager);
        // Because the task is posted to the main looper, onLoaded can be called from any thread,
        // and the config is applied after this method returns.
        new Handler(Looper.getMainLooper()).post(new DeferredDeeplinkTask(startupManager, service, initialData, themeConfig, appConfig));
    }
}
