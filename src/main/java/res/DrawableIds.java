package res;

import com.belrito.R;

/**
 * Resource id holder: the drawable ids of {@code com.belrito.R} that the code reads through {@code DrawableIds}.
 * Every field is the R field of the same name, so each is a compile-time constant.
 */
public final class DrawableIds {

    public static final int down_arrow = R.drawable.down_arrow;
    public static final int up_arrow = R.drawable.up_arrow;

    private DrawableIds() {
    }
}
