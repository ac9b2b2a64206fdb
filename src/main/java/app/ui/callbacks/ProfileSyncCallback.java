/*
 * Serves four callback interfaces with one stored target, cast to a different type in each. The
 * two-argument onResult treats it as a CommonEditProfileFragment, the one-argument onResult as a
 * ShopManager and invoke as a PlayerState. then ignores it and reads a registration Bundle from a
 * task. Calling an interface whose cast does not match the target throws ClassCastException.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.belrito.base.fragment.CommonEditProfileFragment;

import java.io.IOException;

import analytics2.BooleanListener;
import analytics2.UploadListener;
import app.player.ListenerRegistry;
import app.profile.ProfileErrorTask;
import app.shop.query.AddressSelectionCallback;
import app.shop.query.PlayerState;
import app.shopify.ShopManager;
import app.shopify.ValueCallback2;

// The target's type depends on which interface this instance serves.
public final class ProfileSyncCallback implements ValueCallback2, BooleanListener, ListenerRegistry.Event, Continuation {
    public final Object target;

    public ProfileSyncCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
        int requestCode = CommonEditProfileFragment.REQUEST_CODE;
        // Both outcomes run on the UI thread: success continues with ContinueFlowTask mode 3, and
        // failure hands results to ProfileErrorTask mode 2.
        if (success) {
            commonEditProfileFragment.requireActivity().runOnUiThread(new app.listeners2.ContinueFlowTask(commonEditProfileFragment, 3));
        } else {
            commonEditProfileFragment.requireActivity().runOnUiThread(new ProfileErrorTask(commonEditProfileFragment, results, 2));
        }
    }

    @Override
    public final void onResult(boolean success) {
        ShopManager appStartupManager = (ShopManager) this.target;
        if (success) {
            // The "needCollection" entry is removed before notifyLoadComplete runs, so the
            // notification sees loadedTypes without it.
            appStartupManager.loadedTypes.remove("needCollection");
            appStartupManager.notifyLoadComplete();
            return;
        }
        // Failure is reported with a bare Exception and code 0 and an AddressSelectionCallback on
        // the manager; with no listener set, it is dropped.
        Exception exc = new Exception();
        UploadListener uploadListener = appStartupManager.callback;
        if (uploadListener != null) {
            uploadListener.onError(appStartupManager, exc, 0, new AddressSelectionCallback(appStartupManager));
        }
    }

    @Override
    public final void invoke(Object listener) {
        PlayerState playerState = (PlayerState) this.target;
        Player.EventListener eventListener = (Player.EventListener) listener;
        // Both the older and the newer loading callbacks get the same value, so a listener
        // overriding either one hears it.
        eventListener.onLoadingChanged(playerState.isLoading);
        eventListener.onIsLoadingChanged(playerState.isLoading);
    }

    @Override
    public final Object then(Task task) throws Exception {
        // getResult with IOException.class rethrows a task IOException as is instead of wrapping
        // it.
        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Order of checks: a registration_id is returned first, then an "unregistered" value. An
        // error of "RST" becomes INSTANCE_ID_RESET and any other error is the message. A bundle
        // with none of these is logged and becomes SERVICE_NOT_AVAILABLE.
        String string = bundle.getString("registration_id");
        if (string == null) {
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = bundle.getString("error");
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            } else if (error != null) {
                throw new IOException(error);
            } else {
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } else {
            return string;
        }
    }
}
