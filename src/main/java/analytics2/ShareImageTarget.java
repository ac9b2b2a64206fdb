/*
 * A Glide target that, once the product image loads, scales it to 512 pixels wide, keeping the
 * aspect ratio. It then opens a share chooser with plain text: the product URL, a newline, then
 * shareText.
 */
package analytics2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrito.BelritoApplication;

import app.variant.StringRes;

public class ShareImageTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final model.ProductEntity callback;
    public final String shareText;
    public final Context context;

    public ShareImageTarget(model.ProductEntity callback, String shareText, Context context) {
        this.callback = callback;
        this.shareText = shareText;
        this.context = context;
    }

    @Override
    public void onResourceReady(Object o2, com.bumptech.glide.request.animation.GlideAnimation transition) {
        Bitmap bitmap = (Bitmap) o2;

        final int width = 512;
        // The height keeps the original aspect ratio: a 1024x768 image gives a factor of 0.5 and a
        // height of 384. The cast to int truncates any fraction.
        final int height = (int) (bitmap.getHeight() * (width / (double) bitmap.getWidth()));

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, callback.getUrl() + "\n" + shareText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser's title comes from the preview_button_title_tap_to_share string resource.
        context.startActivity(
            Intent.createChooser(
                intent,
                BelritoApplication
                    .instance
                        .getResources()
                        .getString(StringRes.preview_button_title_tap_to_share)));
    }
}
