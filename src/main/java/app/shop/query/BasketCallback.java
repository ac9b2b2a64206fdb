/*
 * Dispatches one of two callbacks on a stored target: a boolean result that hides basket UI on the
 * main thread, or a listener event chosen by kind. For invoke, kind 0 treats target as a
 * PlayerState and reports whether it is playing; any other kind treats it as an EventTime and
 * reports the player released.
 */
package app.shop.query;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import analytics2.BooleanListener;
import app.listeners2.BasketHideTask;

public final class BasketCallback implements app.player.ListenerRegistry.Event, BooleanListener {
    public final int kind;
    public final Object target;

    public BasketCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(boolean result) {
        CommonBasketActivity activity = (CommonBasketActivity) this.target;
        Objects.requireNonNull(activity);
        // The result is handed to BasketHideTask on the UI thread, where Activity views must be
        // touched.
        activity.runOnUiThread(new BasketHideTask(activity, result));
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 0:
                {
                    PlayerState state = (PlayerState) this.target;
                    ((Player.EventListener) obj).onIsPlayingChanged(com.google.android.exoplayer2.ExoPlayerImpl.isPlaying(state));
                    return;
                }
            default:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                    ((AnalyticsListener) obj).onPlayerReleased(eventTime);
                    return;
                }
        }
    }
}
