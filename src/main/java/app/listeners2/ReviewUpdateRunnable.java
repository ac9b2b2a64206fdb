/*
 * Refreshes a screen when run. Mode 0 only asks a base activity to update its views. Any other
 * mode fills a review fragment's price summary from the application's current checkout. For the
 * fragment it shows the summary, copies in the shared checkout, and then sets the shipping, tax,
 * discount, gift-card, subtotal and total rows in sequence. It recomputes a pre-discount total
 * (line items' subtotal, plus shipping, plus tax when taxes are not included) in several blocks.
 * Later blocks can overwrite text and visibility set by earlier ones, so the final write to each
 * view is what shows.
 */
package app.listeners2;

import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import analytics2.AppUtils;
import app.variant.ColorRes;
import app.variant.StringRes;
import ui.ReviewLayoutRunnable;
import storefront.ApiModels;

public class ReviewUpdateRunnable implements Runnable {

    // mode 0 = activity instance (BelritoBaseActivity), any other mode = fragment instance (CommonReviewFragment)
    public final int mode;

    /**
     * Held as Object and cast in run according to mode. A target of the wrong type for its mode
     * throws ClassCastException.
     */
    public final Object target;

    public ReviewUpdateRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        if (mode == 0) {
            BelritoBaseActivity activity = (BelritoBaseActivity) target;
            activity.updateViews();
        } else {
            CommonReviewFragment fragment = (CommonReviewFragment) target;
            fragment.summaryLayout.setVisibility(View.VISIBLE);
            TextView oldTotalText = fragment.oldTotalText;
            // The old total is drawn struck through.
            oldTotalText.setPaintFlags(oldTotalText.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            fragment.loadingView.setVisibility(View.VISIBLE);
            // From here on, the fragment and the application refer to the same checkout object.
            // Currency code, total tax and payment due are read through the fragment's reference.
            fragment.checkout = BelritoApplication.instance.checkout;
            // This code only ever hides the shipping row. When shipping is required, the row keeps
            // whatever visibility it already had.
            if (!fragment.isShippingRequired()) {
                fragment.shippingLayout.setVisibility(View.GONE);
            }
            // Hides the tax row and merges its label into the subtotal title when taxes are included
            // or the total tax is zero. Double.parseDouble throws if that amount is not numeric.
            if (fragment.checkout.getTaxesIncluded() || (!fragment.checkout.getTaxesIncluded() && Double.parseDouble(fragment.checkout.getTotalTax().getAmount()) == 0.0d)) {
                fragment.taxLayout.setVisibility(View.GONE);
                // The new title is the subtotal label, a plus sign and the tax label, joined with
                // no spaces.
                fragment.subtotalTitleText.setText(fragment.getString(StringRes.checkout_title_subtotal) + "+" + fragment.getString(StringRes.checkout_title_tax));
            }
            // Coupon branch: always shows the struck-through pre-discount total, and sets the
            // shipping text and the discount line.
            if (BelritoApplication.instance.isCouponApplied()) {
                fragment.oldTotalText.setVisibility(View.VISIBLE);
                // The pre-discount total is the line items' subtotal plus shipping plus the total tax
                // when taxes are not included.
                // Shipping counts as 0 when absent or free. For example, 50 + 5 + 4 = 59.
                double total = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() == null || BelritoApplication.instance.isFreeShipping()) ? "0" : BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount()) + (!BelritoApplication.instance.checkout.getTaxesIncluded().booleanValue() ? AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount()) : 0.0d);
                fragment.oldTotalText.setText(AppUtils.formatPrice(Double.valueOf(total), fragment.checkout.getCurrencyCode().toString()));
                // Shipping text rules: a rate above zero shows its formatted price in the rate's
                // own currency; a zero rate shows the free label on both the price and the note.
                // The free-shipping flag then overrides even a priced rate with the free label,
                // and with no rate at all the free label is used.
                ApiModels.ShippingRate shippingRate = fragment.shippingRate;
                if (shippingRate != null) {
                    if (AppUtils.toDouble(shippingRate.getPrice().getAmount()) > 0.0d) {
                        fragment.shippingPriceText.setText(AppUtils.formatPrice(fragment.shippingRate.getPrice().getAmount(), fragment.shippingRate.getPrice().getCurrencyCode().toString()));
                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                        fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    }
                    if (BelritoApplication.instance.isFreeShipping()) {
                        fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                        fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    }
                } else {
                    fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                }
                // The discount is the line items' subtotal minus the subtotal. When it is not positive its rows are hidden, but
                // the text is still set.
                double discount = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()) - AppUtils.toDouble(BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
                if (discount <= 0.0d) {
                    fragment.discountLayout.setVisibility(View.GONE);
                    fragment.discountText.setVisibility(View.GONE);
                }
                // The minus sign is prepended to the formatted amount. For example, a discount of
                // 5 shows as "-" followed by the formatted 5.
                fragment.discountText.setText("-" + AppUtils.formatPrice(Double.valueOf(discount), fragment.checkout.getCurrencyCode().toString()));
            }
            // Discount branch. Unlike the coupon branch, it shows the old total only when the
            // discount is positive; otherwise it hides the old total and both discount views. The
            // two checks are independent, so when both flags are set both blocks run, and this
            // block's text and visibility replace the coupon block's.
            if (BelritoApplication.instance.isDiscountApplied()) {
                // Same pre-discount total as in the coupon branch, but the tax is added in a
                // separate step. For example, 50 + 5 shipping gives 55, and 59 once a tax of 4 is
                // added when taxes are not included.
                double total = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() == null || BelritoApplication.instance.isFreeShipping()) ? "0" : BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount());
                if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                    total += AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount());
                }
                double discount = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()) - AppUtils.toDouble(BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
                if (discount > 0.0d) {
                    fragment.oldTotalText.setVisibility(View.VISIBLE);
                    fragment.oldTotalText.setText(AppUtils.formatPrice(Double.valueOf(total), fragment.checkout.getCurrencyCode().toString()));
                } else {
                    fragment.oldTotalText.setVisibility(View.GONE);
                    fragment.discountText.setVisibility(View.GONE);
                    fragment.discountLayout.setVisibility(View.GONE);
                }
                // The free-shipping override comes after the discount text below instead of inside
                // the rate check. The shipping labels end up the same as in the coupon branch.
                ApiModels.ShippingRate shippingRate2 = fragment.shippingRate;
                if (shippingRate2 != null) {
                    if (AppUtils.toDouble(shippingRate2.getPrice().getAmount()) > 0.0d) {
                        fragment.shippingPriceText.setText(AppUtils.formatPrice(fragment.shippingRate.getPrice().getAmount(), fragment.shippingRate.getPrice().getCurrencyCode().toString()));
                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                        fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    }
                } else {
                    fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                }
                fragment.discountText.setText("-" + AppUtils.formatPrice(Double.valueOf(discount), fragment.checkout.getCurrencyCode().toString()));
                if (BelritoApplication.instance.isFreeShipping()) {
                    fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                }
            }
            // With neither applied, INVISIBLE keeps the old total's space; GONE
            // drops the row.
            if (!BelritoApplication.instance.isCouponApplied() && !BelritoApplication.instance.isDiscountApplied()) {
                fragment.oldTotalText.setVisibility(View.INVISIBLE);
                ApiModels.ShippingRate shippingRate3 = fragment.shippingRate;
                if (shippingRate3 != null) {
                    if (AppUtils.toDouble(shippingRate3.getPrice().getAmount()) > 0.0d) {
                        fragment.shippingPriceText.setText(AppUtils.formatPrice(fragment.shippingRate.getPrice().getAmount(), fragment.shippingRate.getPrice().getCurrencyCode().toString()));
                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                        fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    }
                } else {
                    fragment.shippingPriceText.setText(fragment.getString(StringRes.checkout_title_review_free));
                    fragment.shippingNoteText.setText(fragment.getString(StringRes.checkout_title_review_free));
                }
                // The discount rows stay hidden only if the later gift-card comparison does not
                // find a positive gap to show.
                fragment.discountText.setVisibility(View.GONE);
                fragment.discountLayout.setVisibility(View.GONE);
            }
            // paymentDue comes from getPaymentDue() in both branches, and fragment.checkout is the same object
            // since it was set above.
            double paymentDue = 0.0d;
            // With a gift card, all three gift-card views are shown and the amount appears as a
            // negative value, in the application checkout's currency. The struck-through total is
            // also forced visible here, though the comparison below can hide it again.
            if (BelritoApplication.instance.isGiftCardApplied()) {
                fragment.giftCardLayout.setVisibility(View.VISIBLE);
                fragment.giftCardText.setVisibility(View.VISIBLE);
                fragment.giftCardTitleText.setVisibility(View.VISIBLE);
                double total = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() == null || BelritoApplication.instance.isFreeShipping()) ? "0" : BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount()) + (!BelritoApplication.instance.checkout.getTaxesIncluded().booleanValue() ? AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount()) : 0.0d);
                fragment.oldTotalText.setText(AppUtils.formatPrice(Double.valueOf(total), fragment.checkout.getCurrencyCode().toString()));
                fragment.oldTotalText.setVisibility(View.VISIBLE);
                fragment.giftCardText.setText("-" + AppUtils.formatPrice(Double.valueOf(AppUtils.getGiftCardAmount()), BelritoApplication.instance.checkout.getCurrencyCode().toString()));
                paymentDue = AppUtils.toDouble(BelritoApplication.instance.checkout.getPaymentDue().getAmount());
            } else {
                fragment.giftCardLayout.setVisibility(View.GONE);
                fragment.giftCardText.setVisibility(View.GONE);
                fragment.giftCardTitleText.setVisibility(View.GONE);
                paymentDue = AppUtils.toDouble(fragment.checkout.getPaymentDue().getAmount());
            }
            // Repeats the pre-discount total. A match with paymentDue at displayed precision hides the
            // strike-through.
            double fullTotal = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() == null || BelritoApplication.instance.isFreeShipping()) ? "0" : BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount());
            if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                fullTotal += AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount());
            }
            // This comparison runs last, so it overrides whatever old-total visibility the coupon,
            // discount and gift-card blocks chose.
            if (AppUtils.formatPrice(Double.valueOf(fullTotal), fragment.checkout.getCurrencyCode().toString()).equals(AppUtils.formatPrice(Double.valueOf(paymentDue), fragment.checkout.getCurrencyCode().toString()))) {
                fragment.oldTotalText.setVisibility(View.INVISIBLE);
            } else {
                // The discount shown is the part of the gap not covered by the gift card. For
                // example, a full total of 59, 39 due and a 10 gift card give -10. When it is
                // positive, this replaces any discount text set earlier.
                double discount = (fullTotal - paymentDue) - AppUtils.getGiftCardAmount();
                // The discount must also not format as zero. This stops a tiny positive remainder,
                // such as 0.001, from showing as a minus sign before a zero amount.
                if (discount > 0.0d && !AppUtils.formatPrice(Double.valueOf(discount), fragment.checkout.getCurrencyCode().toString()).equals(AppUtils.formatPrice(Double.valueOf(0.0d), fragment.checkout.getCurrencyCode().toString()))) {
                    fragment.discountText.setText("-" + AppUtils.formatPrice(Double.valueOf(discount), fragment.checkout.getCurrencyCode().toString()));
                    fragment.discountText.setVisibility(View.VISIBLE);
                    fragment.discountLayout.setVisibility(View.VISIBLE);
                }
                fragment.oldTotalText.setVisibility(View.VISIBLE);
                fragment.oldTotalText.setText(AppUtils.formatPrice(Double.valueOf(fullTotal), fragment.checkout.getCurrencyCode().toString()));
            }
            // The subtotal uses the line items' subtotal in that price's own currency code, while
            // the tax and total rows use the checkout's currency code.
            fragment.subtotalText.setText(AppUtils.formatPrice(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount(), BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getCurrencyCode().toString()));
            fragment.taxText.setText(AppUtils.formatPrice(fragment.checkout.getTotalTax().getAmount(), fragment.checkout.getCurrencyCode().toString()));
            // A negative amount due is shown as zero. For example, a payment due of -3 is
            // displayed as the formatted 0.
            fragment.totalText.setText(AppUtils.formatPrice(Double.valueOf(paymentDue < 0.0d ? 0.0d : paymentDue), fragment.checkout.getCurrencyCode().toString()));
            // Hides the loading view shown at the start, now that all values and visibilities are
            // set.
            fragment.loadingView.setVisibility(View.GONE);
            // The total's colour follows the final visibility of the old total: base_dark_pink
            // when a struck-through total is visible, color_26 otherwise. Both INVISIBLE and GONE
            // count as not visible.
            if (fragment.oldTotalText.getVisibility() == View.VISIBLE) {
                fragment.totalText.setTextColor(fragment.getSafeContext().getResources().getColor(ColorRes.base_dark_pink));
            } else {
                fragment.totalText.setTextColor(fragment.getSafeContext().getResources().getColor(ColorRes.color_26));
            }
            // Posted rather than run directly, so the layout runnable (mode 1) executes from the
            // UI message queue after this run returns and the view changes above are queued.
            fragment.contentView.post(new ReviewLayoutRunnable(fragment, 1));
        }
    }
}
