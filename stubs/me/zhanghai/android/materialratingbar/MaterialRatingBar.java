// Stand-in for me.zhanghai.android.materialratingbar.MaterialRatingBar (an AAR not on the registries here): the
// platform RatingBar, which keeps the rating, step size and indicator state the app sets.
package me.zhanghai.android.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class MaterialRatingBar extends RatingBar {
    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
