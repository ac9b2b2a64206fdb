/*
 * Runs one of two deferred actions, chosen by the integer mode given at construction, and casts
 * the two untyped payloads to whatever that mode expects. Mode 0 forwards a DRM keys-loaded event
 * from an ExoPlayer event dispatcher to a listener. Any other mode shows an info alert built from
 * a Context and an InfoMessage, then restyles that alert's confirm button.
 */
package app.listeners;

import android.view.View;
import android.content.Context;

import app.listeners2.ViewClickHandler;
import app.models.InfoMessage;
import app.variant.ColorRes;
import app.variant.DrawableIds;
import app.variant.StringRes;

import com.belrito.base.util.BelritoAlertDialogBuilder;

public final class AlertRunnable implements Runnable {

    /**
     * Picks the branch in run: 0 for the DRM callback, any other value for the alert. Payloads
     * that do not match the chosen mode fail with ClassCastException only when run executes.
     */
    public final int mode;

    public final Object first;

    public final Object second;

    public AlertRunnable(Object obj, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.first;
                ((com.google.android.exoplayer2.drm.DrmSessionEventListener) this.second).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                return;
            default:
                Context context = (Context) this.first;
                InfoMessage infoMessage = (InfoMessage) this.second;
                // The title is the localized info title, upper-cased. The body is the message
                // text, and the dialog uses the info icon.
                BelritoAlertDialogBuilder belritoAlertDialogBuilder = new BelritoAlertDialogBuilder(context, context.getString(StringRes.alert_title_info).toUpperCase(), infoMessage.getMessage(), null, null, DrawableIds.alert_info, -1);
                belritoAlertDialogBuilder.show();
                // The confirm button's text, colour, click handler and visibility are all set
                // after show(), on the button the builder exposes.
                belritoAlertDialogBuilder.getConfirmButton().setText(context.getString(StringRes.button_title_ok).toUpperCase());
                belritoAlertDialogBuilder.getConfirmButton().setBackgroundColor(context.getResources().getColor(ColorRes.alert_info));
                // The handler gets the builder and mode 7, so ViewClickHandler decides what the
                // button does.
                belritoAlertDialogBuilder.getConfirmButton().setOnClickListener(new ViewClickHandler(belritoAlertDialogBuilder, 7));
                belritoAlertDialogBuilder.getConfirmButton().setVisibility(View.VISIBLE);
                return;
        }
    }
}
