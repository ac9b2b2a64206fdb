package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonWebCheckoutActivity;

import app.listeners2.DeferredTask;
import app.listeners2.LoginResultTask;
import app.listeners2.ReviewUpdateRunnable;
import app.shopify.ResultCallback;
import app.shopify.ShopifyApi;
import app.shopify.ValueCallback2;
import storefront.ApiModels;

/**
 * The order review step of checkout: subtotal, shipping, tax, discount, gift card and the total of the
 * current checkout, and the button that ends the order. The totals are drawn by ReviewUpdateRunnable.
 * Send pays on the shop's payment page of this checkout (CommonWebCheckoutActivity); back from it, the
 * checkout's state tells whether the order was placed.
 */
public class CommonReviewFragment extends BaseFragment {
    public static final int REQUEST_CODE = 700;

    public View contentView;
    public View summaryLayout;
    public TextView oldTotalText;
    public View loadingView;
    public ApiModels.Checkout checkout;
    public ApiModels.ShippingRate shippingRate;
    public View shippingLayout;
    public View taxLayout;
    public View discountLayout;
    public View giftCardLayout;
    public TextView subtotalTitleText;
    public TextView subtotalText;
    public TextView shippingPriceText;
    public TextView shippingNoteText;
    public TextView taxText;
    public TextView discountText;
    public TextView giftCardText;
    public TextView giftCardTitleText;
    public TextView totalText;
    public Button sendButton;
    public View progressLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_common_review, container, false);
        summaryLayout = contentView.findViewById(R.id.reviewSummaryLayout);
        oldTotalText = contentView.findViewById(R.id.reviewOldTotalText);
        loadingView = contentView.findViewById(R.id.reviewLoadingView);
        shippingLayout = contentView.findViewById(R.id.reviewShippingLayout);
        taxLayout = contentView.findViewById(R.id.reviewTaxLayout);
        discountLayout = contentView.findViewById(R.id.reviewDiscountLayout);
        giftCardLayout = contentView.findViewById(R.id.reviewGiftCardLayout);
        subtotalTitleText = contentView.findViewById(R.id.reviewSubtotalTitleText);
        subtotalText = contentView.findViewById(R.id.reviewSubtotalText);
        shippingPriceText = contentView.findViewById(R.id.reviewShippingPriceText);
        shippingNoteText = contentView.findViewById(R.id.reviewShippingNoteText);
        taxText = contentView.findViewById(R.id.reviewTaxText);
        discountText = contentView.findViewById(R.id.reviewDiscountText);
        giftCardText = contentView.findViewById(R.id.reviewGiftCardText);
        giftCardTitleText = contentView.findViewById(R.id.reviewGiftCardTitleText);
        totalText = contentView.findViewById(R.id.reviewTotalText);
        sendButton = contentView.findViewById(R.id.reviewSendButton);
        progressLayout = contentView.findViewById(R.id.reviewProgressLayout);
        if (BelritoApplication.instance.checkout != null) {
            shippingRate = BelritoApplication.instance.checkout.getShippingLine();
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButton.setEnabled(false);
                progressLayout.setVisibility(View.VISIBLE);
                startActivityForResult(new Intent(getSafeContext(), CommonWebCheckoutActivity.class).putExtra("from", "review"),
                        REQUEST_CODE);
            }
        });
        refresh();
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // The page's thank-you drops the app's checkout; the review keeps the one it shows.
            ShopifyApi.fetchCheckoutStatus(checkout.getId(), new ReviewCallback(this));
        }
    }

    /** Draws the totals of the current checkout again. */
    public void refresh() {
        if (BelritoApplication.instance.checkout != null) {
            new ReviewUpdateRunnable(this, 1).run();
        }
    }

    public boolean isShippingRequired() {
        return checkout != null && Boolean.TRUE.equals(checkout.getRequiresShipping());
    }

    /**
     * The answer to ending the order: the orders page on success, the error and the button back on failure (a
     * message, or the checkout's state when the payment page was left without an order).
     */
    public static class ReviewCallback implements ResultCallback, ValueCallback2 {
        public final CommonReviewFragment outer;

        public ReviewCallback(CommonReviewFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            if (outer.getActivity() == null) {
                return;
            }
            if (success) {
                outer.getActivity().runOnUiThread(new DeferredTask(outer, 5));
            } else {
                outer.getActivity().runOnUiThread(new LoginResultTask(this, args.length > 0 && args[0] instanceof String
                        ? args : new Object[]{outer.getString(R.string.ann_error_has_occured)}, 1));
            }
        }
    }
}
