// Stand-in for io.swagger.client.model.CurrencyRateResponseDto of the app maker's generated REST client:
// the answer of POST /api/location/currency/rate (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class CurrencyRateResponseDto {

    private Double rate;
    private Double result;

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getResult() {
        return result;
    }

    public void setResult(Double result) {
        this.result = result;
    }
}
