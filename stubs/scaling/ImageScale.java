// Stand-in for the image loader's scale option (Glide's centerCrop/fitCenter choice): how the
// loaded image is fitted into its ImageView.
package scaling;

import android.widget.ImageView;

public enum ImageScale {
    CENTER_CROP(ImageView.ScaleType.CENTER_CROP);

    public final ImageView.ScaleType scaleType;

    ImageScale(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
