/*
 * Stores a customer profile and then reports it to a callback as a success.
 */
package analytics2;

import models.CustomerProfile;
import app.shopify.ResultCallback;

public class DeliverResultRunnable implements Runnable {

    public final CustomerProfile result;
    public final ResultCallback callback;

    public DeliverResultRunnable(CustomerProfile result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Saving comes first, so anything the callback reads from AppSettings already sees this
        // profile.
        AppSettings.saveCustomerProfile(result);

        callback.onResult(true, result);
    }
}
