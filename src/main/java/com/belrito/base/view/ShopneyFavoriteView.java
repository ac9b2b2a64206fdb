package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The heart on product rows and the product page: a Lottie animation that is at its end frame while the
 * product is a favourite and at its first frame while it is not.
 */
public class ShopneyFavoriteView extends LottieAnimationView {

    public boolean isFavorite;

    public ShopneyFavoriteView(Context context) {
        super(context);
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the state without playing the animation. */
    public void setFavorite(boolean favorite) {
        cancelAnimation();
        isFavorite = favorite;
        setProgress(favorite ? 1f : 0f);
    }

    /** Called after the stored favourite flag was flipped: plays into the new state. */
    public void refresh() {
        isFavorite = !isFavorite;
        if (isFavorite) {
            setProgress(0f);
            playAnimation();
        } else {
            cancelAnimation();
            setProgress(0f);
        }
    }
}
