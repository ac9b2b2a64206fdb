// Stand-in for io.swagger.client.model.CurrencyConfigDto of the app maker's generated REST client:
// the multi-currency config (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class CurrencyConfigDto {

    private Boolean enabled;
    private String defaultCurrency;
    private List<String> currencies;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public List<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
    }
}
