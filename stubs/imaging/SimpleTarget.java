// Stand-in for the image loader's custom target (Glide 3 SimpleTarget; reached obfuscated as
// s0.g_2): receives the loaded resource (a Bitmap for asBitmap requests) on the main thread.
package imaging;

public abstract class SimpleTarget {
    public abstract void onResourceReady(Object resource, ImageAnimation animation);

    /** Called on the main thread when the image could not be loaded. */
    public void onLoadFailed(Exception e) {
    }
}
