// Stand-in for the image loader's display animation (Glide 3 GlideAnimation; reached obfuscated
// as r0.c_2): handed to a target together with the loaded resource.
package imaging;

import android.widget.ImageView;

public interface ImageAnimation {
    /** Shows the resource on the view; returns false when the caller should set it itself. */
    boolean animate(Object resource, ImageView view);
}
