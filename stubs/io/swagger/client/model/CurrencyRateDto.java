// Stand-in for io.swagger.client.model.CurrencyRateDto of the app maker's generated REST client:
// the body of POST /api/location/currency/rate (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class CurrencyRateDto {

    private Double amount;
    private String from;
    private String to;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
