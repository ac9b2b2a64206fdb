package app.listeners2;

import com.belrito.base.fragment.CommonEditProfileFragment;

import app.shop.query.AddressSelectionCallback;

/**
 * The app's merged lambdas. Kind 1: try again hands control back to the callback as a "YES"
 * answer. Kind 3: the profile was saved, so the edit screen closes.
 */
public final class ContinueFlowTask implements Runnable {
    public final Object target;
    public final int kind;

    public ContinueFlowTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((AddressSelectionCallback) target).onDialogAnswer("YES");
                return;
            default:
                ((CommonEditProfileFragment) target).requireActivity().onBackPressed();
        }
    }
}
