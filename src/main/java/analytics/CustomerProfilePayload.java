/*
 * Maps a checkout address onto profile fields and picks an e-mail either from the address entity
 * stored in the default Realm or from the app's preferences. A null address leaves every field
 * unset.
 */
package analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import models.AddressEntity;

import io.realm.Realm;

import analytics2.AppSettings;

import storefront.ApiModels;

public class CustomerProfilePayload extends BasePayload {
    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("company")
    private String company;

    @SerializedName("city")
    private String city;

    @SerializedName("zip")
    private String zip;

    @SerializedName("region")
    private String region;

    @SerializedName("country")
    private String country;


    public CustomerProfilePayload(ApiModels.Address address) {
        if (address != null) {
            Realm realm = Realm.getDefaultInstance();
            // The entity is read only to choose the e-mail, so the Realm is closed straight after
            // that choice.
            AddressEntity addressEntity = AppSettings.findAddress(realm);
            // Prefer the stored entity's e-mail, fall back to the one kept in preferences
            if (!BelritoApplication.instance.useStoredEmail &&
                    addressEntity != null && !TextUtils.isEmpty(addressEntity.getEmail())) {
                // The entity's e-mail is used only when useStoredEmail is false and the entity has
                // a non-empty e-mail. Otherwise a non-empty "email" preference is used, and if
                // both fail the field stays null.
                this.email = addressEntity.getEmail();
            } else if (!BelritoApplication.instance.preferences.getString("email", "").equals("")) {
                this.email = BelritoApplication.instance.preferences.getString("email", "");
            }
            realm.close();
            // The remaining fields are copied straight from the address, and Gson by default
            // leaves null fields out of the output.
            this.firstName = address.getFirstName();
            this.lastName = address.getLastName();
            this.phoneNumber = address.getPhone();
            this.address1 = address.getAddress1();
            this.address2 = address.getAddress2();
            this.company = address.getCompany();
            this.city = address.getCity();
            this.zip = address.getZip();
            // The province is sent under the region key.
            this.region = address.getProvince();
            this.country = address.getCountry();
        }
    }

}
