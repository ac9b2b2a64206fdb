/*
 * Builds the account page. The rows are inflated into rowsLayout in a fixed order, and each gets
 * its type string both as its view tag and in its ProfileClickListener. The name and e-mail are
 * read from the stored customer in onResume rather than in onCreateView, so they are read again
 * each time the page comes back to the front.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;

import analytics2.AppSettings;
import app.listeners2.ViewClickHandler;
import app.ui.callbacks.ProfileClickListener;
import io.realm.Realm;
import model.FeatureFlags;
import models.AddressEntity;

/**
 * My account: the signed-in customer's name and e-mail, the rows of the account menu (profile, orders, addresses,
 * notifications, loyalty when it is on, delete account; each handled by ProfileClickListener kind 0) and the logout button
 * (ViewClickHandler kind 5, which asks first).
 */
public class CommonProfileFragment extends BaseFragment {

    public static final int requestCode = 1400;

    public TextView nameText;
    public TextView emailText;
    public LinearLayout rowsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_profile, container, false);
        nameText = view.findViewById(R.id.profileNameTv);
        emailText = view.findViewById(R.id.profileEmailTv);
        rowsLayout = view.findViewById(R.id.profileRowsLayout);
        addRow("TYPE_PROFILE", getString(R.string.profile_row_profile));
        addRow("TYPE_ORDER", getString(R.string.profile_row_orders));
        addRow("TYPE_ADDRESS", getString(R.string.profile_row_address));
        addRow("TYPE_NOTIFICATION", getString(R.string.profile_row_notifications));
        // The loyalty row appears only when the flag is on, so a row's position differs between
        // shops; its tag identifies it.
        if (FeatureFlags.isLoyaltyEnabled()) {
            addRow("TYPE_LOYALTY", getString(R.string.profile_row_loyalty));
        }
        addRow("TYPE_DELETE_ACCOUNT", getString(R.string.profile_row_delete_account));
        view.findViewById(R.id.profileLogoutBtn).setOnClickListener(new ViewClickHandler(this, 5));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Realm realm = Realm.getDefaultInstance();
        AddressEntity customer = AppSettings.getUser(realm);
        // With no stored customer, both texts keep whatever they already show.
        if (customer != null) {
            String first = customer.getFirstName() == null ? "" : customer.getFirstName();
            String last = customer.getLastName() == null ? "" : customer.getLastName();
            // First name "Ann" with a null last name gives "Ann " and then "Ann"; when both are
            // null the result is the empty string.
            nameText.setText((first + " " + last).trim());
            emailText.setText(TextUtils.isEmpty(customer.getEmail()) ? "" : customer.getEmail());
        }
        // Closed only after the values have been copied into the views as plain strings.
        realm.close();
    }

    private void addRow(String type, String title) {
        // The parent is passed only for layout parameters and the row is added below; the layout's
        // root must be a TextView or the cast fails.
        TextView row = (TextView) LayoutInflater.from(getSafeContext()).inflate(R.layout.item_profile_row, rowsLayout, false);
        row.setText(title);
        // The type tag lets code that holds only the view tell which row it is.
        row.setTag(type);
        row.setOnClickListener(new ProfileClickListener(this, type, 0));
        rowsLayout.addView(row);
    }
}
