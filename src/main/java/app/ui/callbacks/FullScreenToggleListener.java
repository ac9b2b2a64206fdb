/*
 * Switches the host activity's window between fullscreen and normal when the chrome client reports
 * a fullscreen change. Entering sets the fullscreen and keep-screen-on window flags and hides the
 * toolbar. Leaving clears the container's padding, removes both flags and shows the toolbar again.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import analytics2.FullscreenChromeClient;
import app.variant.ContainerIds;

public class FullScreenToggleListener implements FullscreenChromeClient.FullscreenListener {

    public final CommonUrlFragment fragment;

    public FullScreenToggleListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        if (isFullscreen) {
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // OR-ing adds each flag and keeps every other flag already set on the window.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            // The toolbar is looked up and null-checked each time because the activity's layout
            // may not contain that id.
            if (fragment.getActivity().findViewById(ContainerIds.toolbar) != null) {
                fragment.getActivity().findViewById(ContainerIds.toolbar).setVisibility(View.GONE);
            }
        } else {
            // Padding is zeroed only on leaving fullscreen; entering does not touch it.
            fragment.container.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // AND with the complement clears only this bit and leaves the other flags unchanged.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);
            if (fragment.getActivity().findViewById(ContainerIds.toolbar) != null) {
                fragment.getActivity().findViewById(ContainerIds.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }
}
