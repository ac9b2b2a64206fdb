/*
 * Handles the submit button of an email dialog that is opened for a basket item and product.
 * Invalid input leaves the dialog open and shakes the field. A valid address is stored if it
 * differs from the one shown at first, and the request is then submitted. After that the keyboard
 * is hidden and the dialog is dismissed. owner.context is cast to Activity, so the owning helper
 * must have been built with an Activity.
 */
package analytics2;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoEditText;

import app.variant.ColorRes;
import model.BasketItem;
import model.ProductEntity;

public final class EmailSubmitClickListener implements View.OnClickListener {
    public final BasketDialogHelper owner;
    public final BelritoEditText emailField;
    public final String originalEmail;
    public final BasketItem config;
    public final ProductEntity request;
    public final AlertDialog dialog;

    public EmailSubmitClickListener(
            BasketDialogHelper owner, BelritoEditText emailField, String originalEmail,
            BasketItem config, ProductEntity request, AlertDialog dialog) {

        this.owner = owner;
        this.emailField = emailField;
        this.originalEmail = originalEmail;
        this.config = config;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!AppUtils.isValidEmail(String.valueOf(emailField.getText()))) {
            // shake the field and mark it red on invalid input
            TranslateAnimation animation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
            animation.setDuration(300L);
            animation.setInterpolator(new CycleInterpolator(5.0F));
            emailField.startAnimation(animation);
            emailField.setTextColor(owner.context.getResources().getColor(ColorRes.base_red));
        } else {
            // The preference is only rewritten, and the activity only told, when the text differs
            // from originalEmail; resubmitting the same address skips both.
            if (!originalEmail.equals(emailField.getText().toString())) {
                // apply saves asynchronously, unlike commit, so the click handler does not wait on
                // disk.
                BelritoApplication.instance.preferences.edit().putString("email", String.valueOf(emailField.getText())).apply();
                Context context = owner.context;
                if (context instanceof BelritoBaseActivity) {
                    ((BelritoBaseActivity) context).onEmailChanged();
                }
            }
            // The boolean true is passed straight through to AppUtils.submitRequest with the
            // basket item and product.
            AppUtils.submitRequest((Activity) owner.context, config, request, true);
            Activity activity = (Activity) owner.context;
            IBinder windowToken = emailField.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            // The token is null when the field is no longer attached to a window, and hiding is
            // then skipped.
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
            dialog.dismiss();
        }
    }
}
