/*
 * Sends a profile request result to the profile fragment's activity UI thread as a
 * ProfileDeleteResult that carries only the success flag; the result objects are ignored, and
 * nothing runs if the fragment has no activity.
 */
package app.ui.callbacks;

import com.belrito.base.fragment.CommonProfileFragment;

import app.shopify.ResponseCallback;

public final class ProfileCallback implements ResponseCallback {
    public final CommonProfileFragment fragment;

    public ProfileCallback(CommonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        CommonProfileFragment cf = fragment;
        if (cf.getActivity() != null) {
            cf.getActivity().runOnUiThread(new ProfileDeleteResult(cf, success));
        }
    }
}
