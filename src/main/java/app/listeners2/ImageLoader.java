/*
 * Passes the int to Glide's load, which treats an Integer as a resource id, and puts the result
 * into the ImageView.
 */
package app.listeners2;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public final class ImageLoader {

    public static void loadImage(int quality, RequestManager requestManager, ImageView imageView) {
        requestManager.load(quality).into(imageView);
    }
}
