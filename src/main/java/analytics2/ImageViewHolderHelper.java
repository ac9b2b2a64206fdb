package analytics2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops a loaded image to a circle (the images of the showcase's CIRCLE cells): the centred square of the
 * image, scaled to the smaller side asked for, drawn through a round mask.
 */
public class ImageViewHolderHelper extends BitmapTransformation {

    public ImageViewHolderHelper(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.max(1, Math.min(outWidth, outHeight));
        int side = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int left = (toTransform.getWidth() - side) / 2;
        int top = (toTransform.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, left, top, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "analytics2.ImageViewHolderHelper";
    }
}
