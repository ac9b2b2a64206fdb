// Stand-in for the image loader's bitmap transformation base (Glide 3 BitmapTransformation): the
// app's transformations (e.g. a circle crop) extend it and are applied to each loaded bitmap.
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    public BitmapTransformation(Context context) {
    }

    public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
