package app.camera;

/** A request for a camera preview frame, handed to the camera thread (CameraShippingRunnable mode 1). */
public class PreviewRequest {
}
