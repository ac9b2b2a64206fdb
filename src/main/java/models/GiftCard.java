package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A gift card applied to the checkout.
 */
public class GiftCard extends RealmObject {
    @PrimaryKey
    private String id;
    private String lastCharacters;
    private Double balance;
    private Double amountUsed;
    private String currency;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastCharacters() {
        return lastCharacters;
    }

    public void setLastCharacters(String lastCharacters) {
        this.lastCharacters = lastCharacters;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getAmountUsed() {
        return amountUsed;
    }

    public void setAmountUsed(Double amountUsed) {
        this.amountUsed = amountUsed;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
