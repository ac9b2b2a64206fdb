package app.shopify;

import android.content.Intent;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.Objects;

import com.facebook.applinks.AppLinkData;
import app.model.AppConfigModel;

/**
 * Start-up step that opens a deferred deep link at most once. Otherwise it continues with applying
 * the initial and theme config.
 */
public final class DeferredDeeplinkTask implements Runnable {
    public final ShopManager presenter;
    public final AppLinkData deeplinkData;
    public final InitialDataConfigDto initialConfig;
    public final ThemeConfigDTO themeConfig;
    public final AppConfigModel listener;

    public DeferredDeeplinkTask(ShopManager presenter, AppLinkData deeplinkData, InitialDataConfigDto initialConfig, ThemeConfigDTO themeConfig, AppConfigModel listener) {
        this.presenter = presenter;
        this.deeplinkData = deeplinkData;
        this.initialConfig = initialConfig;
        this.themeConfig = themeConfig;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ShopManager presenter = this.presenter;
        AppLinkData deeplinkData = this.deeplinkData;
        InitialDataConfigDto initialConfig = this.initialConfig;
        ThemeConfigDTO themeConfig = this.themeConfig;
        AppConfigModel listener = this.listener;
        // The presenter must be non-null. Otherwise this throws NullPointerException before
        // anything else runs.
        Objects.requireNonNull(presenter);
        // A deferred deep link is opened only once; otherwise continue with the normal start-up
        if (BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false) || deeplinkData == null || deeplinkData.targetUri == null) {
            presenter.applyMenuConfig(initialConfig, themeConfig, listener);
            return;
        }
        // If the link cannot be opened (for example, no activity handles it), start-up continues
        // with the menu config. The flag is not set, so it is retried next time.
        try {
            Intent filter = new Intent("android.intent.action.VIEW");
            filter.setData(deeplinkData.targetUri);
            ShopManager.appContext.startActivity(filter);
        } catch (Exception e) {
            presenter.applyMenuConfig(initialConfig, themeConfig, listener);
            return;
        }
        // On this path applyMenuConfig is not called.
        BelritoApplication.instance.preferences.edit().putBoolean("fb_deffered_deeplink", true).apply();
    }
}
