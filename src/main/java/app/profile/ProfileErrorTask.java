package app.profile;

import analytics2.BasketDialogHelper;
import app.variant.StringRes;

import com.belrito.base.fragment.CommonEditProfileFragment;

/**
 * The profile could not be saved (kind 2): a warning with the error of the results (results[0]), or the
 * generic error when there is none.
 */
public final class ProfileErrorTask implements Runnable {
    public final CommonEditProfileFragment fragment;
    public final Object[] results;
    public final int kind;

    public ProfileErrorTask(CommonEditProfileFragment fragment, Object[] results, int kind) {
        this.fragment = fragment;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        String message = results != null && results.length > 0 && results[0] instanceof String
                ? (String) results[0] : fragment.getString(StringRes.ann_error_has_occured);
        new BasketDialogHelper(fragment.getCurrentContext()).showWarningAlert(message,
                fragment.getString(StringRes.button_title_ok).toUpperCase(), null, false);
    }
}
