/*
 * Stores the signed-in customer as a Realm object keyed by id, holding several separate ids,
 * contact details, and an access token with its expiry time. getCustomerToken and getUserId read
 * accessToken and customerId under other names, so both namings see the same stored values.
 */
package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * The signed-in customer as the app stores it: ids, contact, access token and its expiry.
 */
public class AddressEntity extends RealmObject {
    /**
     * id is the Realm key and is only set here; customerId, shopifyId and addressId are separate
     * fields, and this class keeps no link between them.
     */
    @PrimaryKey
    private String id;
    private String customerId;
    private String shopifyId;
    private String addressId;
    private String email;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * The token and its expiry have separate setters, so a caller replacing the token must set the
     * expiry too; nothing in this class compares tokenExpiry with the current time.
     */
    private String accessToken;
    private Date tokenExpiry;

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getShopifyId() {
        return shopifyId;
    }

    public void setShopifyId(String shopifyId) {
        this.shopifyId = shopifyId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Date getTokenExpiry() {
        return tokenExpiry;
    }

    public void setTokenExpiry(Date tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    /** The customer's access token, under the name the profile update uses. */
    public String getCustomerToken() {
        return accessToken;
    }

    /**
     * Returns customerId, not the id primary key.
     */
    public String getUserId() {
        return customerId;
    }
}
