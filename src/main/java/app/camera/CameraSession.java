package app.camera;

/**
 * An open or closed camera session: previews are requested only while {@link #open} is true,
 * and their work runs on {@link #cameraThread} (CameraShippingRunnable mode 1).
 */
public class CameraSession {

    public volatile boolean open;

    public final CameraThread cameraThread = new CameraThread();
}
