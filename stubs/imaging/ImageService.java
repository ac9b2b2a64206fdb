// Stand-in for the image loader's entry point (Glide 3 Glide.with; reached obfuscated as t.h_2
// and under the readable aliases imaging.ImageLoader and imageloader.ImageLoader).
package imaging;

import android.content.Context;

public final class ImageService {
    private ImageService() {
    }

    /** A request manager bound to the context's application. */
    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }
}
