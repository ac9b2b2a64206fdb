/*
 * Moves the result of a customer profile request onto the main thread and saves a profile before
 * forwarding it. On success the profile in args[0] is saved and passed on. On failure the fallback
 * target profile is saved and passed on instead. The delegate receives true either way.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import models.CustomerProfile;
import app.shopify.ResultCallback;

public class MainThreadDeliverCallback implements ResultCallback {

    public final ResultCallback delegate;
    public final CustomerProfile target;

    public MainThreadDeliverCallback(ResultCallback delegate, CustomerProfile target) {
        this.delegate = delegate;
        this.target = target;
    }

    @Override
    public void onResult(final boolean status, final @Nullable Object... args) {
        // Both the save and the delegate call run on the main looper, so the delegate may update
        // views directly.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (status) {
                            // On success args[0] must be a CustomerProfile, or the cast throws on
                            // the main thread.
                            AppSettings.saveCustomerProfile((CustomerProfile) args[0]);

                            delegate.onResult(true, args[0]);
                        } else {
                            // The fallback profile is saved too, so stored settings match what the
                            // delegate receives.
                            AppSettings.saveCustomerProfile(target);

                            delegate.onResult(true, target);
                        }
                    }
                });
    }
}
