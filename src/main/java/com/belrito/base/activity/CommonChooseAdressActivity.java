/*
 * Lists the addresses a customer can ship to and writes the chosen one to the checkout. onCreate
 * takes the checkout and the chosen address from the application and calls loadAddresses, which
 * asks the storefront for the signed-in customer's saved addresses. listAddresses merges them with
 * the session's addresses and hands the list to AddressSelectionCallback. The next button's
 * openAddress opens the pick-up screen, goes straight to CommonCheckoutActivity, or first sends a
 * shipping-address mutation. Pick-up results lead to the web checkout, and address-form results
 * reload the list.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.List;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import app.listeners2.AddressCallback;
import app.listeners2.AddressSelectListener;
import app.shop.query.AddressSelectionCallback;
import app.shopify.ShippingAddressMutation;
import app.shopify.ShopifyApi;
import com.shopify.graphql.support.ID;
import io.realm.Realm;
import models.AddressEntity;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.Query;

/**
 * The address step of the checkout and the address book: the customer's addresses to choose
 * from, the shipping / local pick-up sections and the next button, which writes the chosen
 * address to the checkout. The screen is built by ActivityInitRunnable once the addresses are in.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    /**
     * Any result under this code reloads the list, whatever its result code.
     */
    public static final int REQUEST_CODE = 700;
    /**
     * openAddress starts the pick-up screen under this code; only RESULT_OK then opens the web
     * checkout.
     */
    public static final int PICK_UP_REQUEST_CODE = 701;

    public LinearLayout pickupAndShippingSectionRootLy;
    public LinearLayout pickUpListRootLy;
    public LinearLayout sectionShippingLy;
    public LinearLayout sectionPickUpLy;
    public LinearLayout addNewLy;
    public LinearLayout tabBar;
    public RecyclerView pickUpListRv;
    public RecyclerView addressRecycler;
    public ImageView sectionShippingIv;
    public ImageView sectionPickupIv;
    public ImageView backIv;
    public ImageView shippingLogo;
    public BelritoTextView sectionShippingTv;
    public BelritoTextView sectionPickupTv;
    public BelritoTextView addAddressTv;
    public BelritoTextView titleTv;
    public BelritoTextView shippingTv;
    public BelritoTextView paymentTv;
    public BelritoTextView reviewTv;
    public BelritoButton nextBtn;
    public NestedScrollView scrollView;
    public ShopneyProgressBar progressBar;
    public RelativeLayout paymentLayout;
    /**
     * openAddress only tests this for null: the pick-up screen opens only while it is set.
     */
    public WebView webView;
    public String from;
    public String fromPage;
    public String source;

    // The same views as above, under the names other callbacks read them by (bound in bindAliases).
    public RecyclerView pickUpRecycler;
    public BelritoButton saveButton;
    public BelritoButton actionButton;
    public View progressView;
    public View loadingView;
    public View loadingLayout;
    public View shippingLayout;
    public View billingLayout;
    public BelritoTextView shippingTabText;
    public BelritoTextView billingTabText;
    public ImageView shippingTabLine;
    public ImageView billingTabLine;

    /**
     * Rows are marked chosen by comparing their ID with this one, and openAddress writes this
     * address to the checkout.
     */
    public ApiModels.Address selectedAddress;
    public ID selectedAddressId;
    public ID checkoutId;
    /**
     * Final, so listAddresses refills this one object in place and the adapter keeps seeing it.
     */
    public final List<ApiModels.Address> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        fromPage = from;
        source = from;
        if (BelritoApplication.instance.checkout != null) {
            checkoutId = BelritoApplication.instance.checkout.getId();
        }
        selectedAddress = BelritoApplication.instance.selectedAddress;
        loadAddresses();
    }

    /**
     * Reads the customer's addresses: the signed-in customer's saved ones from the storefront, then the ones
     * written in this session; AddressSelectionCallback then builds the screen.
     */
    public void loadAddresses() {
        // The Realm instance is closed as soon as the token is read, before any request.
        Realm realm = Realm.getDefaultInstance();
        AddressEntity customer = AppSettings.getCustomer(realm);
        String accessToken = customer == null ? null : customer.getAccessToken();
        realm.close();
        // With no token the screen is built at once from the session's addresses, and no request
        // is sent.
        if (TextUtils.isEmpty(accessToken)) {
            listAddresses(new ArrayList<>());
            return;
        }
        // The token goes in as a quoted GraphQL string; at most 50 saved addresses are asked for.
        ApiModels.GraphQuery query = ApiModels.buildQuery(AppUtils.queryDirectives(), new ApiModels.QueryDefinition() {
            @Override
            public void buildQuery(ApiModels.GraphQuery q) {
                q.startField("customer");
                q.builder.append("(customerAccessToken:");
                Query.appendQuotedString(q.builder, accessToken);
                q.builder.append("){addresses(first:50){edges{node{id,firstName,lastName,name,company,address1,address2,")
                        .append("city,province,provinceCode,country,countryCodeV2,zip,phone}}}}");
            }
        });
        BelritoApplication.instance.getGraphClient().query(query).enqueue(response -> {
            List<ApiModels.Address> saved = new ArrayList<>();
            // Any other response, or one without a customer or addresses, leaves the list empty,
            // so a failed request still builds the screen from the session's addresses.
            ApiModels.RootQuery root = response instanceof ApiResponse.ResponseBody
                    ? (ApiModels.RootQuery) ((ApiResponse.ResponseBody) response).response.data : null;
            if (root != null && root.getCustomer() != null && root.getCustomer().getAddresses() != null) {
                for (Object edge : root.getCustomer().getAddresses().getEdges()) {
                    saved.add(((ApiModels.Edge) edge).getNode());
                }
            }
            // The screen is built from here on, so this is posted to the main thread.
            runOnUiThread(() -> listAddresses(saved));
            // The handler is a Kotlin function type and has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    private void listAddresses(List<ApiModels.Address> saved) {
        // Cleared first, so a reload does not list the same addresses twice.
        addresses.clear();
        addresses.addAll(saved);
        // Session addresses are appended after the saved ones, customer address first. Example:
        // saved A (id 1) and B (id 2), a customer address C with no ID and a chosen address with
        // id 1 give [A, B, C].
        for (ApiModels.Address written : new ApiModels.Address[]{BelritoApplication.instance.customerAddress,
                BelritoApplication.instance.selectedAddress}) {
            if (written != null && !containsAddress(written)) {
                addresses.add(written);
            }
        }
        new AddressSelectionCallback(this).onResult(true, new Object[]{addresses});
    }

    /**
     * A match is the same object, or a listed address whose non-null ID equals the other's; two
     * distinct objects without IDs never match.
     */
    private boolean containsAddress(ApiModels.Address address) {
        for (ApiModels.Address listed : addresses) {
            if (listed == address || (listed.getId() != null && listed.getId().equals(address.getId()))) {
                return true;
            }
        }
        return false;
    }

    public void reloadAddresses() {
        loadAddresses();
    }

    public void prepareLayout() {
        // Adjust-resize shrinks the window for the soft keyboard instead of letting the keyboard
        // cover the inputs.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** A shipping address unless the screen was opened for the billing address. */
    public boolean isShippingAddress() {
        // A missing "type" extra counts as shipping, as does any value but "billing".
        return !"billing".equals(getIntent().getStringExtra("type"));
    }

    /** Lists the addresses; the screen's views are all bound by now. */
    public void refreshAddressList() {
        // Aliases first, so they are set before the adapter or any callback reads them.
        bindAliases();
        addressRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter on each call, over the same list, so the latest refill shows.
        addressRecycler.setAdapter(new AddressAdapter(this, addresses));
        addNewLy.setVisibility(View.VISIBLE);
    }

    /**
     * Each alias is a second reference to a view already bound and stays null until this runs. The
     * billing names point at the pick-up section's views.
     */
    private void bindAliases() {
        pickUpRecycler = pickUpListRv;
        saveButton = nextBtn;
        actionButton = nextBtn;
        progressView = progressBar;
        loadingView = progressBar;
        loadingLayout = progressBar;
        shippingLayout = scrollView;
        billingLayout = pickUpListRootLy;
        shippingTabText = sectionShippingTv;
        shippingTabLine = sectionShippingIv;
        billingTabText = sectionPickupTv;
        billingTabLine = sectionPickupIv;
    }

    public void selectSection(ImageView icon, BelritoTextView text) {
        // The drawable and the theme color mark a section; deselectSection clears the drawable and
        // sets color_26.
        icon.setImageDrawable(getResources().getDrawable(R.drawable.selected, getTheme()));
        text.setTextColor(AppUtils.getThemeColor());
    }

    public void deselectSection(ImageView icon, BelritoTextView text) {
        icon.setImageDrawable(null);
        text.setTextColor(getResources().getColor(R.color.color_26, getTheme()));
    }

    public void selectTab(BelritoTextView text, ImageView line) {
        // The tab's line stands in for the section's icon, so the arguments are swapped into
        // selectSection's order.
        selectSection(line, text);
    }

    public void deselectTab(BelritoTextView text, ImageView line) {
        deselectSection(line, text);
    }

    /** The checkout has to be read again before the next step when it is not ready. */
    public boolean isCheckoutRequired() {
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        // True only for an existing checkout whose ready flag is null or false; no checkout gives
        // false.
        return checkout != null && !Boolean.TRUE.equals(checkout.getReady());
    }

    /** Goes on to the shipping step of the checkout. */
    public void continueWithAddress(String s) {
        // Posted to the main thread so any caller can use it. It undoes the busy state openAddress
        // set, and the checkout screen keeps s as its screen. This screen stays open beneath it.
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            nextBtn.setEnabled(true);
            Intent intent = new Intent(this, CommonCheckoutActivity.class);
            intent.putExtra("from", s);
            startActivity(intent);
        });
    }

    public void onCheckoutStep(String s) {
        continueWithAddress(s);
    }

    public void onLoadFailed() {
        handleFailure();
    }

    public void handleFailure() {
        // Touches views directly, so it has to run on the main thread; re-enabling the button lets
        // the customer try again.
        progressBar.setVisibility(View.GONE);
        nextBtn.setEnabled(true);
        new BasketDialogHelper(this).showWarningAlert(getString(R.string.ann_error_has_occured),
                getString(R.string.button_title_ok), null, false);
    }

    /**
     * The next button: with the pick-up section chosen, opens the pick-up screen for the chosen location; else
     * writes the chosen address to the checkout, or opens the form for a new one.
     */
    public void openAddress(String s) {
        // The pick-up path needs both a bound web view and a delivery type of 1.
        if (webView != null && BelritoApplication.instance.deliveryType == 1) {
            startActivityForResult(new Intent(this, CommonPickUpActivity.class), PICK_UP_REQUEST_CODE);
            return;
        }
        // With nothing chosen or no checkout, nothing is written and the checkout screen opens at
        // once.
        if (selectedAddress == null || BelritoApplication.instance.checkout == null) {
            continueWithAddress(s);
            return;
        }
        // Disabled until the answer comes, so a second tap cannot send the mutation twice.
        nextBtn.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ApiModels.Address a = selectedAddress;
        // Company and the code fields of the address are not copied.
        ApiModels.MailingAddressInput input = new ApiModels.MailingAddressInput()
                .setFirstName(a.getFirstName()).setLastName(a.getLastName()).setAddress1(a.getAddress1())
                .setAddress2(a.getAddress2()).setCity(a.getCity()).setZip(a.getZip()).setPhone(a.getPhone())
                .setCountry(a.getCountry()).setProvince(a.getProvince());
        // The answer goes to AddressCallback, which is given this screen and s.
        ShopifyApi.executeRequest(ApiModels.buildRequest(AppUtils.queryDirectives(), new ShippingAddressMutation(input)),
                new AddressCallback(this, s));
    }

    /**
     * The pick-up screen chose the location on the checkout page: the checkout goes on there. The address form
     * opened by "add new address" is closed: the list is read again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_UP_REQUEST_CODE && resultCode == RESULT_OK) {
            startActivity(new Intent(this, CommonWebCheckoutActivity.class));
        } else if (requestCode == REQUEST_CODE) {
            // Reloads even when the form was cancelled.
            reloadAddresses();
        }
    }

    /** The addresses, one row each with its radio; a tap chooses the row's address. */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public final CommonChooseAdressActivity owner;
        public final CommonChooseAdressActivity activity;
        /**
         * The screen's own list, not a copy, so it follows every refill.
         */
        public final List<ApiModels.Address> items;

        public AddressAdapter(CommonChooseAdressActivity activity, List<ApiModels.Address> items) {
            this.owner = activity;
            this.activity = activity;
            this.items = items;
        }

        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public ImageView radio;
            public BelritoTextView text;

            public AddressViewHolder(View view) {
                super(view);
                radio = view.findViewById(R.id.addressRadioIv);
                text = view.findViewById(R.id.addressTextTv);
            }
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            ApiModels.Address address = items.get(position);
            holder.text.setText(address.getFirstName() + " " + address.getLastName() + "\n" + address.getAddress1()
                    + "\n" + address.getZip() + " " + address.getCity() + " " + address.getCountry());
            // Chosen by ID alone, so an address without an ID is never marked.
            boolean chosen = owner.selectedAddress != null && address.getId() != null
                    && address.getId().equals(owner.selectedAddress.getId());
            // Set on each bind, mark or not, because holders are reused and would otherwise keep
            // another row's radio.
            holder.radio.setImageDrawable(chosen ? owner.getResources().getDrawable(R.drawable.selected, owner.getTheme()) : null);
            holder.itemView.setOnClickListener(new AddressSelectListener(this, holder, address));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
