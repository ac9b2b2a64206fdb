/*
 * Stores one gift card as a Realm object keyed by id, with the last characters of its code, its
 * balance, the amount used and their currency.
 */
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
    /**
     * Boxed, so null means not known and differs from zero; balance and amountUsed share the
     * single currency field.
     */
    private Double balance;
    private Double amountUsed;
    private String currency;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastCharacters(String lastCharacters) {
        this.lastCharacters = lastCharacters;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setAmountUsed(Double amountUsed) {
        this.amountUsed = amountUsed;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
