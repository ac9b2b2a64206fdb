package com.belrito.base.fragment;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.R;
import com.hbb20.CountryCodePicker;

import analytics2.AppSettings;
import app.listeners2.DeferredTask;
import app.listeners2.MultiActionClickListener;
import app.listeners2.SwitchClickListener;
import io.realm.Realm;
import models.AddressEntity;

/**
 * Edit profile: first name, last name and phone of the signed-in customer. Save (MultiActionClickListener)
 * checks the names and sends the customerUpdate mutation; ProfileSyncCallback closes the screen on success.
 * The reset button (SwitchClickListener kind 2) fills the form again from the stored customer; a new country
 * in the picker shows its flag (DeferredTask kind 4).
 */
public class CommonEditProfileFragment extends BaseFragment {

    public static final int REQUEST_CODE = 1300;

    public View focusHolder;
    public EditText firstNameEt;
    public EditText lastNameEt;
    public EditText phoneEt;
    public TextView firstNameLabel;
    public TextView lastNameLabel;
    public View firstNameUnderline;
    public View lastNameUnderline;
    public ImageView flagImage;
    public CountryCodePicker countryPicker;
    /** Put before the formatted number when the phone is saved; kept from the stored phone. */
    public String phoneCountryCode = "";
    public final ProfileUpdater profileUpdater = new ProfileUpdater();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        focusHolder = view.findViewById(R.id.editProfileFocusHolder);
        firstNameEt = view.findViewById(R.id.editProfileFirstNameEt);
        lastNameEt = view.findViewById(R.id.editProfileLastNameEt);
        phoneEt = view.findViewById(R.id.editProfilePhoneEt);
        firstNameLabel = view.findViewById(R.id.editProfileFirstNameLabel);
        lastNameLabel = view.findViewById(R.id.editProfileLastNameLabel);
        firstNameUnderline = view.findViewById(R.id.editProfileFirstNameUnderline);
        lastNameUnderline = view.findViewById(R.id.editProfileLastNameUnderline);
        flagImage = view.findViewById(R.id.editProfileFlagIv);
        countryPicker = view.findViewById(R.id.editProfileCountryPicker);

        countryPicker.setOnCountryChangeListener(() -> new DeferredTask(this, 4).run());
        view.findViewById(R.id.editProfileSaveBtn).setOnClickListener(new MultiActionClickListener(this, 2));
        view.findViewById(R.id.editProfileResetBtn).setOnClickListener(new SwitchClickListener(this, 2));
        profileUpdater.updateCustomer(null);
        return view;
    }

    /** The phone number as typed, without its separators (spaces, dashes, brackets). */
    public String formatPhone(String phone) {
        return PhoneNumberUtils.stripSeparators(phone);
    }

    /** Fills the form from a customer: the given one, or the stored one when null. */
    public class ProfileUpdater {

        public void updateCustomer(AddressEntity customer) {
            Realm realm = null;
            if (customer == null) {
                realm = Realm.getDefaultInstance();
                customer = AppSettings.getUser(realm);
            }
            if (customer == null || firstNameEt == null) {
                if (realm != null) {
                    realm.close();
                }
                return;
            }
            firstNameEt.setText(customer.getFirstName());
            lastNameEt.setText(customer.getLastName());
            String phone = customer.getPhone();
            phoneCountryCode = "";
            if (!TextUtils.isEmpty(phone) && phone.startsWith("+") && phone.contains(" ")) {
                phoneCountryCode = phone.substring(0, phone.indexOf(' '));
                phone = phone.substring(phone.indexOf(' ') + 1);
            }
            phoneEt.setText(phone);
            int black = 0xFF000000;
            firstNameLabel.setTextColor(black);
            lastNameLabel.setTextColor(black);
            firstNameUnderline.setBackgroundColor(black);
            lastNameUnderline.setBackgroundColor(black);
            if (realm != null) {
                realm.close();
            }
        }
    }
}
