package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import analytics2.AppUtils;

/**
 * Click listener shared by two owners; {@code kind} selects the action on {@code target}.
 * <p> Kind 2: SimpleExoPlayer (showcase video) -> plays the video again from the start
 * <p> Kind 3 (and any other): Theme5MainActivity or the product page -> the toolbar's cart button opens the basket
 */
public final class CartClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CartClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                SimpleExoPlayer player = (SimpleExoPlayer) target;
                player.seekTo(0L);
                player.setPlayWhenReady(true);
                return;
            default:
                Activity activity = (Activity) target;
                Class<?> basket = AppUtils.getActivityClass("basket", false);
                if (basket != null) {
                    activity.startActivity(new Intent(activity, basket));
                }
                return;
        }
    }
}
