/*
 * Keeps, as AppConfigModel's currencyConfig, an enabled flag, a default currency and a list of
 * currency strings; all three are only written here, through setters.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The currencies the shop sells in and its default one.
 */
public class CurrencyConfigEntity extends RealmObject {
    private boolean enabled;
    private String defaultCurrency;
    private RealmList<String> currencies;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public void setCurrencies(RealmList<String> currencies) {
        this.currencies = currencies;
    }
}
