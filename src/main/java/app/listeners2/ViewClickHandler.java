/*
 * Dispatches a click to an action chosen by the type given at construction, and casts target to
 * the class that action needs. Types 0 to 8 each have their own case, and any other value falls to
 * the default, which opens a Theme5MainActivity drawer. The actions include starting screens,
 * confirming selections, launching the filters screen with the current search state, asking to
 * confirm logout, dismissing a dialog and seeking a player back. If the target's class does not
 * match the type, the cast throws ClassCastException on click.
 */
package app.listeners2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.theme5.activity.Theme5MainActivity;

import analytics2.AppUtils;
import analytics2.AnalyticsTracker2;
import analytics2.BasketDialogHelper;
import analytics2.ContentType;
import model.FeatureFlags;
import model.SortOption;
import app.dialogs.DialogClickHandler;
import app.filters.FilterItem;
import app.variant.StringRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import storefront.ApiModels;

/**
 * Shared click listener; {@code type} selects the action performed on {@code target}.
 */
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 8 runs the default branch.
     */
    public final int type;

    /**
     * The object the action works on; its runtime class must match what the chosen branch casts
     * to.
     */
    public final Object target;

    public ViewClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final ChooseVariantActivity chooseVariantActivity = (ChooseVariantActivity) this.target;
                // Starts whatever screen class AppUtils resolves for the basket key.
                chooseVariantActivity.startActivity(new Intent(chooseVariantActivity, AppUtils.getScreenClass("basket", false)));
                return;
            case 1:
                CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                commonChooseLanguageAndCurrencyActivity.confirmSelection();
                return;
            case 2:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                // The progress view is shown and the button disabled before
                // signUp() runs, so the button ignores further taps until something re-enables it.
                commonSignUpActivity.progressView.setVisibility(View.VISIBLE);
                commonSignUpActivity.signUpButton.setEnabled(false);
                commonSignUpActivity.signUp();
                return;
            case 3:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                Intent intent = new Intent(integrationSearchFilterActivity, CommonFiltersActivity.class);
                // An empty or null category id is skipped, and the later optional extras are
                // likewise left out when they are null, empty or not positive.
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.categoryId)) {
                    intent.putExtra("categoryId", integrationSearchFilterActivity.categoryId);
                }
                ArrayList<FilterItem> selectedFilterList = integrationSearchFilterActivity.selectedFilterList;
                if (selectedFilterList != null) {
                    intent.putExtra("selectedFilterList", selectedFilterList);
                }
                if (integrationSearchFilterActivity.responseObject != null) {
                    // The response object does not travel in the intent; its string form goes to
                    // shared preferences, and the key is removed when there is none, so no value
                    // from an earlier launch remains.
                    BelritoApplication.instance.sharedPreferences.edit().putString("responseObject", integrationSearchFilterActivity.responseObject.toString()).apply();
                } else {
                    BelritoApplication.instance.sharedPreferences.edit().remove("responseObject").apply();
                }
                List<ApiModels.Filter> list = integrationSearchFilterActivity.allShopifyFilterList;
                if (list != null) {
                    // The list is cast to Serializable to go into the intent, so its runtime class
                    // must be serializable or the cast throws.
                    intent.putExtra("allShopifyFilterList", (Serializable) list);
                    if (FeatureFlags.isMaxValueEnabled()) {
                        // The maximum is computed from the filter list only while the flag is set,
                        // and clearing the flag below makes later clicks reuse the stored value
                        // until something sets the flag again.
                        if (integrationSearchFilterActivity.shouldCalculateMaxValue) {
                            integrationSearchFilterActivity.maxValue = AppUtils.calculateMaxValue(integrationSearchFilterActivity.allShopifyFilterList);
                        }
                        integrationSearchFilterActivity.shouldCalculateMaxValue = Boolean.FALSE;
                        Float maxValue = integrationSearchFilterActivity.maxValue;
                        // A null or non-positive maximum, such as 0.0, is left out of the intent.
                        if (maxValue != null && maxValue.floatValue() > 0.0f) {
                            intent.putExtra("maxValue", integrationSearchFilterActivity.maxValue);
                        }
                    }
                }
                int totalSearchCount = integrationSearchFilterActivity.totalSearchCount;
                if (totalSearchCount > 0) {
                    intent.putExtra("totalSearchCount", totalSearchCount);
                }
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.searchView.getQuery())) {
                    intent.putExtra("query", integrationSearchFilterActivity.searchView.getQuery().toString());
                }
                SortOption sortOption = integrationSearchFilterActivity.selectedSortKey;
                if (sortOption != null) {
                    intent.putExtra("selectedSortKey", sortOption);
                }
                // When raw ids are disabled, this overwrites the categoryId extra set above with
                // the formatted id, because a second putExtra with the same key replaces the
                // first.
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.categoryId) && !FeatureFlags.isRawCategoryIdEnabled()) {
                    intent.putExtra("categoryId", AppUtils.formatCategoryId(integrationSearchFilterActivity.categoryId));
                }
                // Request code 100 marks this launch when its result returns to the activity.
                integrationSearchFilterActivity.startActivityForResult(intent, 100);
                return;
            case 4:
                AllCollectionType2Fragment allCollectionType2Fragment = (AllCollectionType2Fragment) this.target;
                // Opens the TYPE1 screen for the product content kind and passes null for every
                // remaining argument.
                AppUtils.openScreen(allCollectionType2Fragment.getHostContext(), "TYPE1", null, null, null, null, ContentType.Kind.PRODUCT.toString());
                return;
            case 5:
                CommonProfileFragment commonProfileFragment = (CommonProfileFragment) this.target;
                BasketDialogHelper basketDialogHelper = new BasketDialogHelper(commonProfileFragment.getHostContext());
                String title = BelritoApplication.instance.getResources().getString(StringRes.alert_title_logout);
                String message = BelritoApplication.instance.getResources().getString(StringRes.logout_alert_message);
                // A DialogClickHandler bound to this fragment with action 1 handles taps on the
                // question alert.
                DialogClickHandler logoutListener = new DialogClickHandler(commonProfileFragment, 1);
                // Both button labels are upper-cased, and the positive label reuses the logout
                // title text.
                String positiveText = BelritoApplication.instance.getResources().getString(StringRes.alert_title_logout).toUpperCase();
                basketDialogHelper.showQuestionAlert(title, message, logoutListener, positiveText, BelritoApplication.instance.getResources().getString(StringRes.button_title_cancel).toUpperCase());
                return;
            case 6:
                // The fragment's activity must be a CommonFiltersActivity, which receives the
                // fragment's current selection.
                FilterVendorTypeFragment filterVendorTypeFragment = (FilterVendorTypeFragment) this.target;
                ((CommonFiltersActivity) filterVendorTypeFragment.getActivity()).applySelection(filterVendorTypeFragment.selection);
                return;
            // Dismisses the dialog kept by the BelritoAlertDialogBuilder target.
            case 7:
                ((BelritoAlertDialogBuilder) this.target).dialog.dismiss();
                return;
            case 8:
                SimpleExoPlayer player = (SimpleExoPlayer) this.target;
                // Positions are in milliseconds, so this seeks ten seconds back; from 25000 ms it
                // seeks to 15000.
                player.seekTo(player.getCurrentPosition() - 10000);
                return;
            default:
                Theme5MainActivity theme5MainActivity = (Theme5MainActivity) this.target;
                // The drawer opens from the start edge and the menu event is tracked after that.
                theme5MainActivity.drawerLayout.openDrawer(android.view.Gravity.START);
                AnalyticsTracker2.getInstance().track(theme5MainActivity, AnalyticsTracker2.Event.MENU.toString());
                return;
        }
    }
}
