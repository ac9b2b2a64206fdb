/*
 * Builds customer properties: an optional e-mail, a device-based id sent as both the id and the
 * anonymous id, and the id of the device's default time zone.
 */
package analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import models.AddressEntity;

import io.realm.Realm;

import java.util.TimeZone;

import analytics2.AppUtils;
import analytics2.AppSettings;

public class ProfilePayload {

    @SerializedName("$email")
    public String email;

    @SerializedName("$id")
    public String id;

    @SerializedName("$anonymous")
    private String anonymous;

    @SerializedName("Mobile Timezone")
    private String timezone;


    public ProfilePayload() {
        Realm realm = Realm.getDefaultInstance();
        // This constructor reads the e-mail only from the stored address entity, so with no entity
        // or an empty e-mail the field stays null.
        AddressEntity addressEntity = AppSettings.findAddress(realm);

        if (addressEntity != null && !TextUtils.isEmpty(addressEntity.getEmail())) {
            this.email = addressEntity.getEmail();
        }
        realm.close();
        this.id = "Android:" + AppUtils.getDeviceId();
        this.anonymous = "Android:" + AppUtils.getDeviceId();
        this.timezone = TimeZone.getDefault().getID();
    }

    public ProfilePayload(String email) {
        // Takes the e-mail as given, null included, and does not touch Realm.
        this.email = email;
        this.id = "Android:" + AppUtils.getDeviceId();
        this.anonymous = "Android:" + AppUtils.getDeviceId();
        this.timezone = TimeZone.getDefault().getID();
    }


}
