package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.Objects;

import loader.ConfigLoader;
import models.ConfigHolder;

/**
 * When the config loader finishes, hands the loaded service and the startup data captured at
 * construction to ConfigApplyTask on the main thread.
 */
public final class InitialDataCallback implements ConfigLoader.Listener {
    public final ConfigHolder appConfig;
    public final AppStartupManager owner;
    public final InitialDataConfigDto initialData;
    public final ThemeConfigDTO themeConfig;

    public InitialDataCallback(AppStartupManager owner, InitialDataConfigDto initialData, ThemeConfigDTO themeConfig, ConfigHolder appConfig) {
        this.initialData = initialData;
        this.owner = owner;
        this.themeConfig = themeConfig;
        this.appConfig = appConfig;
    }

    @Override
    public final void onLoaded(ConfigLoader service) {
        AppStartupManager startupManager = this.owner;
        InitialDataConfigDto initialData = this.initialData;
        ThemeConfigDTO themeConfig = this.themeConfig;
        ConfigHolder appConfig = this.appConfig;
        Objects.requireNonNull(startupManager);
        // Because the task is posted to the main looper, onLoaded can be called from any thread,
        // and the config is applied after this method returns.
        new Handler(Looper.getMainLooper()).post(new ConfigApplyTask(startupManager, service, initialData, themeConfig, appConfig));
    }
}
