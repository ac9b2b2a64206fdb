/*
 * Adapts one stored target object to five unrelated callback interfaces, each method casting
 * target to the type it needs and forwarding to it. A given instance therefore serves only the
 * callback that matches the object it was built with; calling another method throws
 * ClassCastException.
 */
package app.shop.query;

import app.shopify.CollectionNodeDefinition;

import com.android.volley.Response;
import com.google.android.exoplayer2.Player;
import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import app.shopify.ConfirmationHandler;
import app.shopify.ResultCallback;
import app.shopify.ValueCallback2;
import app.listeners2.ActivityInitRunnable;
import storefront.ApiModels;

public final class AddressSelectionCallback implements app.player.ListenerRegistry.Event, ValueCallback2, ApiModels.QueryDefinition, Response.Listener, com.google.firebase.components.ComponentFactory {
    public final Object target;

    public AddressSelectionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // A failed or empty result shows ScreenOutcomeTask unless the screen was opened from
        // MY_ACCOUNT; e.g. success false with fromPage "MY_ACCOUNT" falls through and runs
        // ActivityInitRunnable, just as a successful result does.
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
        Objects.requireNonNull(activity);
        if (!success || results == null) {
            String fromPage = activity.fromPage;
            if (fromPage == null || !fromPage.equals("MY_ACCOUNT")) {
                activity.runOnUiThread(new ScreenOutcomeTask(activity, 1));
                return;
            }
        }
        activity.runOnUiThread(new ActivityInitRunnable(activity, 1));
    }

    public void onDialogAnswer(Object answer) {
        ConfirmationHandler handler = (ConfirmationHandler) this.target;
        Objects.requireNonNull(handler);
        // Only the exact string YES confirms; any other answer is ignored, and a null answer
        // throws NullPointerException here.
        if (((String) answer).equals("YES")) {
            handler.onConfirmed();
        }
    }

    @Override
    public void buildQuery(ApiModels.GraphQuery fa_) {
        fa_.nodes((ArrayList) target, CollectionNodeDefinition.INSTANCE);
    }

    @Override
    public void invoke(Object obj) {
        PlayerState state = (PlayerState) this.target;
        ((Player.EventListener) obj).onPlayerErrorChanged(state.playbackError);
    }

    @Override
    public void onResponse(Object obj) {
        ((ResultCallback) target).onResult(true, (JSONObject) obj);
    }

    /**
     * Returns the stored object itself and ignores the container.
     */
    @Override
    public Object create(com.google.firebase.components.ComponentContainer b_) {
        return target;
    }
}
