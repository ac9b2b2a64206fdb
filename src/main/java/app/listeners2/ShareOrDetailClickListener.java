/*
 * Click listener whose kind, set at construction, selects one of five actions on an untyped
 * target. The actions are: go back from the forgot-password screen, open the review form with
 * animations, go back from the product customization screen, share a web page's current URL, or
 * add the theme-5 product detail's selection to the cart. The target must be the type that its
 * kind casts to.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import analytics2.AppUtils;

import app.animation.AnimationHelper;
import app.animation.AnimationType;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class ShareOrDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ShareOrDetailClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonForgotPasswordActivity forgotPasswordActivity = (CommonForgotPasswordActivity) this.target;
                forgotPasswordActivity.onBackPressed();
                return;
            case 1:
                CommonReviewListActivity reviewListActivity = (CommonReviewListActivity) this.target;
                // The overlay and the form are made visible before their animations start, so the
                // fade and the slide run on shown views; both use the activity's animation
                // duration.
                reviewListActivity.overlayView.setVisibility(View.VISIBLE);
                AnimationHelper.Builder fadeIn = AnimationHelper.create(AnimationType.FadeIn);
                fadeIn.duration = reviewListActivity.animationDuration;
                fadeIn.start(reviewListActivity.overlayView);
                reviewListActivity.reviewFormLayout.setVisibility(View.VISIBLE);
                AnimationHelper.Builder slideIn = AnimationHelper.create(AnimationType.SlideInUp);
                slideIn.duration = reviewListActivity.animationDuration;
                slideIn.start(reviewListActivity.reviewFormLayout);
                return;
            case 2:
                CustomizeProductDetailActivity customizeActivity = (CustomizeProductDetailActivity) this.target;
                customizeActivity.onBackPressed();
                return;
            case 3:
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                // The URL is read at click time, so it is the page the web view currently shows,
                // and the system chooser lets the user pick the receiving app.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", commonUrlFragment.webView.getUrl());
                commonUrlFragment.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
            default:
                Theme5ProductDetailActivity theme5ProductDetailActivity = (Theme5ProductDetailActivity) this.target;
                // Unlike the quick-add path, this call passes the current line item, quantity
                // field and state listener, and labels the source "product_detail_page".
                AppUtils.addToCart(theme5ProductDetailActivity, theme5ProductDetailActivity.cartButton, theme5ProductDetailActivity.getProduct(), theme5ProductDetailActivity.cartLineItem, theme5ProductDetailActivity.getSelectedVariant(), theme5ProductDetailActivity.quantity, theme5ProductDetailActivity.quantityField, theme5ProductDetailActivity.stateListener, "product_detail_page");
                return;
        }
    }
}
