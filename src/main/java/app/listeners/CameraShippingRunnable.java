/*
 * Runs one of three deferred actions, chosen by mode, and casts its two payloads per branch. Mode
 * 0 forwards a DRM keys-restored event to an ExoPlayer listener. Mode 1 queues a preview request
 * on the camera session's thread, but only while the session is open. Any other mode shows a
 * no-internet alert through BasketDialogHelper and passes it a SelectShippingRateTask built from
 * the fragment and the chosen shipping option.
 */
package app.listeners;

import android.util.Log;

import app.camera.CameraSession;
import app.camera.PreviewRequest;
import analytics2.BasketDialogHelper;
import app.preview.PreviewTask;
import storefront.ApiModels;

import com.belrito.base.fragment.CommonShippingFragment;

public final class CameraShippingRunnable implements Runnable {

    public final int mode;

    public final Object first;

    public final Object second;

    public CameraShippingRunnable(Object obj, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.first;
                ((com.google.android.exoplayer2.drm.DrmSessionEventListener) this.second).onDrmKeysRestored(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                return;
            case 1:
                CameraSession cameraSession = (CameraSession) this.first;
                PreviewRequest previewRequest = (PreviewRequest) this.second;
                // The open flag is read when the runnable executes, not when it was created. A
                // session closed in between gets only a debug log and no queued work.
                if (!cameraSession.open) {
                    Log.d("d", "Camera is closed, not requesting preview");
                    return;
                } else {
                    // The PreviewTask, built with mode 2, goes into the session's camera thread
                    // queue instead of running inline.
                    cameraSession.cameraThread.enqueue(new PreviewTask(cameraSession, previewRequest, 2));
                    return;
                }
            default:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.first;
                ApiModels.ShippingOption shippingOption = (ApiModels.ShippingOption) this.second;
                int i = CommonShippingFragment.V;
                // The alert receives the shipping task built with mode 2, along with true and null
                // as given.
                new BasketDialogHelper(commonShippingFragment.getHostActivity()).showNoInternetAlert(new SelectShippingRateTask(commonShippingFragment, shippingOption, 2), true, null);
                return;
        }
    }
}
