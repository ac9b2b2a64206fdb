package app.shop.query;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonForgotPasswordActivity;

/**
 * The app's merged lambdas. Kind 1: the address list failed to load. Kind 2: the OK of the
 * password-reset alert closes the screen.
 */
public final class ScreenOutcomeTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScreenOutcomeTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((CommonChooseAdressActivity) target).onLoadFailed();
                return;
            default:
                ((CommonForgotPasswordActivity) target).finish();
        }
    }
}
