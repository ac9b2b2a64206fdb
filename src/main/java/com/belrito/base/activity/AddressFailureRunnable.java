package com.belrito.base.activity;

/**
 * Runs the address screen's failure handling on the UI thread (the "MY_ACCOUNT" path of
 * ServiceResultListener).
 */
public final class AddressFailureRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public AddressFailureRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleFailure();
    }
}
