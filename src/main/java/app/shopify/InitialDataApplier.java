/*
 * Applies the outcome of the initial-data request. On success it stores initialConfig on the
 * application instance. When the DTO carries social-media data, it builds a CustomerProfile with
 * id 1 and up to two image URLs and delivers it to an InitialDataResultHandler, optionally after
 * translation. Without that data it resumes startup through ShopManager.continueStartup, and on
 * failure it reports through ShopManager.reportFailure.
 */
package app.shopify;

import android.os.Handler;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.SocialMediaDto;

import java.util.ArrayList;
import java.util.Objects;

import analytics2.DeliverResultRunnable;
import analytics2.ImageHelper;
import analytics2.JsonItemsUpdateCallback;
import analytics2.MainThreadDeliverCallback;
import analytics2.ParsedCollectionCallback;
import analytics2.WeglotTranslator;
import models.CustomerProfile;
import model.FeatureFlags;
import translation.ParsedValue;

public final class InitialDataApplier implements Runnable {
    public final ShopManager.InitialDataListener f$0;
    public final boolean f$1;
    public final InitialDataConfigDto f$2;

    public InitialDataApplier(ShopManager.InitialDataListener initialDataListener, boolean success, InitialDataConfigDto initialDataConfigDto) {
        this.f$0 = initialDataListener;
        this.f$1 = success;
        this.f$2 = initialDataConfigDto;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShopManager.InitialDataListener initialDataListener = this.f$0;
        boolean success = this.f$1;
        InitialDataConfigDto initialDataConfigDto = this.f$2;
        Objects.requireNonNull(initialDataListener);
        if (success) {
            BelritoApplication.instance.initialConfig = initialDataConfigDto.b();
            if (initialDataConfigDto.e() != null) {
                SocialMediaDto socialMedia = initialDataConfigDto.e();
                CustomerProfile customerProfile = new CustomerProfile();
                customerProfile.setId(1);
                // The primary image is set only when socialMedia.a() and its b() are non-null and
                // that b() is not "APPLE_BUSINESS". Otherwise the profile keeps no primary image.
                if (!(socialMedia.a() == null || socialMedia.a().b() == null || socialMedia.a().b().equals("APPLE_BUSINESS"))) {
                    customerProfile.setPrimaryImageUrl(ImageHelper.toImageUrl(socialMedia.a(), 1));
                }
                // The same test applies to the secondary image, except that b() is compared
                // through its toString() form.
                if (!(socialMedia.b() == null || socialMedia.b().b() == null || socialMedia.b().b().toString().equals("APPLE_BUSINESS"))) {
                    customerProfile.setSecondaryImageUrl(ImageHelper.toImageUrl(socialMedia.b(), 2));
                }
                // A single result handler serves every delivery path below, including the catch
                // block, so the listener is reached through the same object however the profile is
                // delivered.
                InitialDataResultHandler initialDataResultHandler = new InitialDataResultHandler(initialDataListener);
                try {
                    // With translation enabled, the profile passes through one of two translation
                    // services before delivery. When neither is enabled, onResult(false) is used
                    // instead.
                    if (WeglotTranslator.isTranslationEnabled()) {
                        MainThreadDeliverCallback mainThreadDeliverCallback = new MainThreadDeliverCallback(initialDataResultHandler, customerProfile);
                        if (FeatureFlags.isLangShopEnabled()) {
                            ArrayList<ParsedValue> translationItems = WeglotTranslator.fastActionTranslationItems(customerProfile);
                            WeglotTranslator.requestTranslations("https://api.langshop.app/translate", translationItems, new JsonItemsUpdateCallback(translationItems, customerProfile, mainThreadDeliverCallback));
                        } else if (FeatureFlags.isTranslationServiceEnabled()) {
                            ArrayList<ParsedValue> translationItems = WeglotTranslator.fastActionTranslationItems(customerProfile);
                            WeglotTranslator.requestWeglotTranslations(WeglotTranslator.getWeglotUrl(), translationItems, new ParsedCollectionCallback(translationItems, customerProfile, mainThreadDeliverCallback));
                        } else {
                            mainThreadDeliverCallback.onResult(false);
                        }
                    } else {
                        // Without translation, delivery is posted to a Handler bound to the
                        // current thread's looper instead of being called directly. It therefore
                        // runs after run() returns, and the current thread must have a Looper.
                        new Handler().post(new DeliverResultRunnable(customerProfile, initialDataResultHandler));
                    }
                } catch (Exception e) {
                    // An exception thrown while starting translation or delivery becomes a failed
                    // result with an empty argument array, and the stack trace is printed.
                    initialDataResultHandler.onResult(false, new Object[0]);
                    e.printStackTrace();
                }
            } else {
                ShopManager.continueStartup(initialDataListener.manager);
            }
        } else {
            // The failure report gets a new Exception with no message and 0 as its last argument,
            // because only a boolean reaches this runnable, not the original error.
            ShopManager.reportFailure(initialDataListener.manager, new Exception(), 0);
        }
    }
}
