/*
 * Shows a warning alert from the shipping fragment with an uppercased title and OK button. When
 * dismissed, it continues with FailureFallbackTask mode 7.
 */
package app.ui.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import analytics2.BasketDialogHelper;
import app.variant.DrawableIds;
import app.variant.StringRes;

public final class ShippingAlertRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] messages;

    public ShippingAlertRunnable(CommonShippingFragment commonShippingFragment, Object[] messages) {
        this.fragment = commonShippingFragment;
        this.messages = messages;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        Object[] messages = this.messages;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        // The message is messages[0], cast to String, or the generic error string when messages is
        // null or empty.
        new BasketDialogHelper(commonShippingFragment.getBaseContext()).showAlert(DrawableIds.warning_icon, commonShippingFragment.getString(StringRes.alert_title_warning).toUpperCase(), messages != null && messages.length > 0 ? (String) messages[0] : commonShippingFragment.getString(StringRes.ann_error_has_occured), commonShippingFragment.getString(StringRes.button_title_ok).toUpperCase(), new FailureFallbackTask(commonShippingFragment, 7), false);
    }
}
