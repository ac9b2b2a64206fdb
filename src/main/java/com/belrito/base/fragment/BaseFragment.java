package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;

/**
 * Base of the app's fragments. It keeps the activity it is attached to as {@code hostActivity}, so that
 * callbacks that arrive after a detach still have a context to show their dialogs or post their work on.
 */
public class BaseFragment extends Fragment {

    /** The activity this fragment was last attached to; kept after a detach. */
    public Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    /**
     * The context to work with: the attached activity, else the activity it was last attached to, else the
     * application.
     */
    public Context getSafeContext() {
        Context context = getContext();
        if (context != null) {
            return context;
        }
        if (hostActivity != null) {
            return hostActivity;
        }
        return BelritoApplication.instance;
    }

    /** The same context as {@link #getSafeContext()}, under the name its callers use. */
    public Context getCurrentContext() {
        return getSafeContext();
    }

    /** The same context as {@link #getSafeContext()}, under the name its callers use. */
    public Context getHostContext() {
        return getSafeContext();
    }

    /** The same context as {@link #getSafeContext()}, under the name its callers use. */
    public Context getFragmentContext() {
        return getSafeContext();
    }

    /** The attached activity, else the activity this fragment was last attached to. */
    public Activity getHostActivity() {
        Activity activity = getActivity();
        return activity != null ? activity : hostActivity;
    }
}
