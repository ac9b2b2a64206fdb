package app.dialogs;

import analytics2.AppUtils;

import com.belrito.base.fragment.CommonProfileFragment;

/**
 * The confirm button of a profile dialog. Kind 1 (the logout question): the customer is signed out and
 * the app starts again from its first screen.
 */
public final class DialogClickHandler implements Runnable {
    public final Object target;
    public final int kind;

    public DialogClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            CommonProfileFragment fragment = (CommonProfileFragment) target;
            AppUtils.logoutUser();
            if (fragment.getActivity() != null) {
                AppUtils.restartApp(fragment.getActivity());
            }
        }
    }
}
