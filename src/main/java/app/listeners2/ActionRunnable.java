/*
 * Deferred action that, depending on its type code, either reports the first checkout user error
 * to a callback or handles a version check result for the scan screen. Type 0 expects a
 * PreviewApplicationPropertiesDTO as data and a ScanActivity.VersionCallback as target. Every
 * other type expects an ApiResponse.Result with checkout data as data and a ValueCallback2 as
 * target.
 */
package app.listeners2;

import android.text.Html;

import analytics2.BasketDialogHelper;
import storefront.ApiModels;
import storefront.ApiResponse;
import app.shopify.ValueCallback2;
import app.variant.StringRes;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;

import io.swagger.client.model.PreviewApplicationPropertiesDTO;

import java.util.List;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public ActionRunnable(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        // Both fields are untyped Object, so a type code that does not match the given target and
        // data fails with a ClassCastException when run.
        switch (this.type) {
            default:
                ((ValueCallback2) this.target).onResult(false, Html.fromHtml(((ApiModels.CheckoutUserError) ((List) ((ApiModels.CheckoutData) ((ApiResponse.Result) this.data).response.data).getCheckoutPayload().get("checkoutUserErrors")).get(0)).getMessage()).toString());
                break;
            case 0:
                // When an update is required, the update warning is shown and the break keeps
                // control from reaching continueToPreview.
                if (((PreviewApplicationPropertiesDTO) this.data).isUpdateRequired()) {
                    new BasketDialogHelper(((ScanActivity.VersionCallback) this.target).scanActivity.getActivityContext()).showWarningAlert(BelritoApplication.instance.getResources().getString(StringRes.application_alert_message_current_version), BelritoApplication.instance.getResources().getString(StringRes.application_alert_button_title_force_update), new OpenStoreRunnable((ScanActivity.VersionCallback) this.target, "https://play.google.com/store/apps/details?id=com.example.preview"), false);
                    break;
                }

                ScanActivity.continueToPreview(((ScanActivity.VersionCallback) this.target).scanActivity);
                break;
        }
    }
}
