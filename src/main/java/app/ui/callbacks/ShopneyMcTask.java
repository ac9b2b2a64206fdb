/*
 * Kind 0 turns the shipping fragment's continue button back on and hides the checkout loading
 * view. Any other kind chooses a market during ShopManager startup. If no market is stored, the
 * market feature is on and a preference flag is set, it looks up a market id for the device
 * country: first in country defaults parsed from an integration JSON value with Gson, then in the
 * region defaults. It stores any match and starts a currency rate fetch. In every other case it
 * calls completeStartup directly.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import actions.PendingAction;

import analytics2.AppUtils;

import app.shopify.ShopManager;
import app.shopify.SearchaniseListener;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import models.CountryMarketDefault;
import models.CountryMarketDefaultsType;
import model.FeatureFlags;
import models.RegionMarketDefault;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public final class ShopneyMcTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind chooses the branch; 0 expects a CommonShippingFragment as target, and any other value
     * expects a ShopManager.
     */
    public ShopneyMcTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).loadingView.setVisibility(View.GONE);
                break;
            }
            default: {
                final ShopManager mgr = (ShopManager) target;
                // Acts only while a callback is waiting and loadedTypes is non-null and empty.
                // Otherwise nothing runs, not even completeStartup.
                if (mgr.callback != null && mgr.loadedTypes != null && mgr.loadedTypes.size() == 0) {
                    // A market that is already stored, or the feature flag being off, skips the
                    // whole lookup and goes straight to completeStartup.
                    if (!AppUtils.hasStoredMarket() && FeatureFlags.isShopneyMcEnabled()) {
                        SharedPreferences sharedPreferences = BelritoApplication.instance.preferences;
                        boolean b = sharedPreferences.getBoolean("shopneyMCChanged", false);
                        // The lookup runs only if this preference flag was saved as true; a
                        // missing key counts as false and leads straight to completeStartup.
                        if (b) {
                            // The market code is upper-cased with an English locale so the result
                            // does not depend on the device locale; it is passed to the currency
                            // fetch on both paths below, whichever id is found.
                            final String mc = FeatureFlags.getMarketCode().toUpperCase(new Locale("en"));
                            String shopneyMCId;
                            // check country specific
                            String countryCode = AppUtils.getCountryCode(BelritoApplication.instance);
                            // An empty country code skips both lookups, leaves the id empty and so
                            // takes the default-market fetch.
                            if (!TextUtils.isEmpty(countryCode)) {
                                String specificMC = "";
                                Type shopneyMCTypeToken = new CountryMarketDefaultsType().b;
                                Gson gson = new Gson();
                                // The integration value is parsed into a list of
                                // CountryMarketDefault using the type from
                                // CountryMarketDefaultsType; a null or empty result skips the
                                // country loop.
                                ArrayList<CountryMarketDefault> shopneys = gson.fromJson(FeatureFlags.getIntegrationValue("shopneymc", "country_specific_defaults"), shopneyMCTypeToken);
                                if (shopneys != null && shopneys.size() > 0) {
                                    for (CountryMarketDefault shopmc : shopneys) {
                                        // Codes are compared in English lower case, so device "de"
                                        // matches entry "DE"; the first matching country wins.
                                        if (countryCode.toLowerCase(new Locale("en")).equals(shopmc.getCountryCode().toLowerCase(new Locale("en")))) {
                                            specificMC = shopmc.getMarketId();
                                            break;
                                        }
                                    }
                                }
                                // check region specific
                                if (TextUtils.isEmpty(specificMC)) {
                                    // getting region specific
                                    ArrayList<RegionMarketDefault> regionItems = FeatureFlags.getRegionDefaults();
                                    // break leaves only the inner country loop, so later regions
                                    // are still scanned, and a later match replaces an earlier
                                    // one.
                                    for (RegionMarketDefault item : regionItems) {
                                        if (item.getCountries() != null && item.getCountries().size() > 0) {
                                            for (RegionMarketDefault.Country countryItem : item.getCountries()) {
                                                if (countryCode.toLowerCase(new Locale("en")).equals(countryItem.getCode().toLowerCase(new Locale("en")))) {
                                                    specificMC = item.getMarketId();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // If neither lookup matched, specificMC is still "" and the
                                // default-market fetch is used.
                                shopneyMCId = specificMC;
                            } else {
                                shopneyMCId = "";
                            }
                            if (!TextUtils.isEmpty(shopneyMCId)) {
                                // The found id is saved as the market before the fetch, and the
                                // fetch then continues with a PendingAction that holds the manager
                                // and the market code.
                                FeatureFlags.setShopneyMarket(shopneyMCId);
                                // hit shopney mc
                                ShopManager.fetchCurrencyRate(new PendingAction(mgr, mc));
                            } else {
                                // fall back to the default market
                                ShopManager.fetchCurrencyRate(new SearchaniseListener(mgr, mc));
                            }
                        } else {
                            // When the preference flag is false, startup finishes without any
                            // currency rate fetch.
                            mgr.completeStartup();
                        }
                    } else {
                        mgr.completeStartup();
                    }
                }
            }
        }
    }
}
