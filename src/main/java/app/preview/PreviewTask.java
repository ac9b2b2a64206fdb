package app.preview;

import app.camera.CameraSession;
import app.camera.PreviewRequest;

/**
 * Preview work of a camera session, run on its camera thread (CameraShippingRunnable mode 1 builds
 * it with mode 2). It runs only while the session is still open; the stand-in session has no
 * camera device, so there is no frame to deliver.
 */
public final class PreviewTask implements Runnable {

    public final CameraSession session;
    public final PreviewRequest request;
    public final int mode;

    public PreviewTask(CameraSession session, PreviewRequest request, int mode) {
        this.session = session;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (session == null || !session.open) {
            return;
        }
        // No camera device behind the stand-in session: nothing to capture.
    }
}
