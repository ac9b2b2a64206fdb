/*
 * A Glide target that casts the loaded resource to a Bitmap and passes it, with the context and
 * onSaved, to AppUtils.saveBitmap. Any exception is logged at info level under the tag
 * "exception".
 */
package analytics2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class SaveBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final Context context;
    public final Runnable onSaved;

    public SaveBitmapTarget(Context context, Runnable onSaved) {
        this.context = context;
        this.onSaved = onSaved;
    }

    @Override
    public void onResourceReady(Object o2, com.bumptech.glide.request.animation.GlideAnimation corTransition) {
        Bitmap bitmap = (Bitmap) o2;
        try {
            AppUtils.saveBitmap(context, bitmap, onSaved);
        } catch (Exception e) {
            Log.i("exception", e.toString());
        }
    }
}
